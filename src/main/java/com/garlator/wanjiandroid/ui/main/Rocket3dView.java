/*
 * Flips between two images with 3D rotations about the view's centre, each half-turn lasting 500
 * ms. run starts one half-turn, either 0 to 90 degrees on one image or -90 back to 0 on the other,
 * and the sign of rotation records which half comes next. onAnimationEnd posts run again only
 * after a first half, so each startRotation gives one full flip: a 0→90 turn on one image followed
 * by a -90→0 turn on the other. The reverse flag decides which image turns away first, and reset
 * clears the animations and shows the first image.
 */
package com.garlator.wanjiandroid.ui.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garlator.wanjiandroid.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.vw_rocket_3d)
public class Rocket3dView  extends LinearLayout implements Animation.AnimationListener, Runnable {
    /**
     * At 90 degrees the image is edge-on, which is where the view switches to the other image.
     */
    public static final int ROTATION_ANGLE = 90;
    public static final int ANIMATION_DURATION = 500;

    @ViewById
    ImageView firstImage;

    @ViewById
    ImageView secondImage;

    private ImageView currentImage;

    private int rotation;
    private Rotate3dAnimation animation;
    /**
     * Set in onSizeChanged and 0 until the first size change; for example, a 200 by 120 view
     * rotates about (100, 60).
     */
    private int centerX;
    private int centerY;
    private boolean reverse = false;
    private boolean stopped;

    public Rocket3dView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setupAnimation(float from, float to) {
        animation =
                new Rotate3dAnimation(from, to, centerX, centerY);
        animation.setDuration(ANIMATION_DURATION);
        // Fill-after keeps the final transformation, so a half-turn ending at 90 degrees leaves
        // its image edge-on until the next step hides it.
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(this);
    }

    @AfterViews
    private void initViews(){
        secondImage.setVisibility(View.GONE);
    }

    /**
     * Acts only after a rotation has run, since rotation is 0 before any start; setting stopped
     * makes any run already posted do nothing. After reset, only startRotation(true) clears
     * stopped, so startRotation(false) posts run but run does nothing.
     */
    public final void reset() {
        // stop rotating and show the first image again
        if (currentImage != null && rotation != 0) {
            rotation = 0;
            secondImage.clearAnimation();
            firstImage.clearAnimation();
            stopped = true;
            secondImage.setVisibility(View.GONE);
            firstImage.setVisibility(View.VISIBLE);
        }
    }

    public final void startRotation(boolean reverse) {
        this.reverse = reverse;
        if(this.reverse) {
            stopped = false;
        }
        // post queues run on the UI thread, so the first half-turn starts after this call returns.
        post(this);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // the first half of a turn is followed by the second half
        if (rotation > 0) {
            // After a first half, rotation is 90, so this posts the second half; after the second
            // half it is -90 and the flip ends.
            post(this);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        centerX = width / 2;
        centerY = height / 2;
    }

    @Override
    public void run() {
        if (!stopped) {
            if(reverse) {
                // Reverse order: firstImage turns 0→90, then secondImage turns -90→0 and ends
                // facing front.
                if (rotation <= 0) {
                    secondImage.setVisibility(View.GONE);
                    rotation = ROTATION_ANGLE;
                    currentImage = firstImage;
                    setupAnimation(0, rotation);
                } else if (rotation > 0) {
                    firstImage.setVisibility(View.GONE);
                    rotation = -ROTATION_ANGLE;
                    currentImage = secondImage;
                    setupAnimation(rotation, 0);
                }
            } else {
                // Forward order: secondImage turns 0→90, then firstImage turns -90→0 and ends
                // facing front.
                if (rotation <= 0) {
                    firstImage.setVisibility(View.GONE);
                    rotation = ROTATION_ANGLE;
                    currentImage = secondImage;
                    setupAnimation(0, rotation);
                } else if (rotation > 0) {
                    secondImage.setVisibility(View.GONE);
                    rotation = -ROTATION_ANGLE;
                    currentImage = firstImage;
                    setupAnimation(rotation, 0);
                }
            }
            // The current image is made visible before its animation starts, since the branch
            // above may have hidden it in an earlier flip.
            currentImage.setVisibility(View.VISIBLE);
            currentImage.startAnimation(animation);
        }
    }
}
