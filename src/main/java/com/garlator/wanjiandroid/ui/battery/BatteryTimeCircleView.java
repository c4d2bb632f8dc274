/*
 * Animated fill that rises or falls to a battery level. Each onDraw steps currentLevel toward
 * targetLevel and builds a closed path whose top edge is a quadratic curve from x = -w/4 to 5w/4,
 * with a control point sweeping left and right. It fills the path and asks for another draw 10 ms
 * later, so the view redraws continuously. A smaller y means a fuller view.
 */
package com.garlator.wanjiandroid.ui.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.garlator.wanjiandroid.R;

public class BatteryTimeCircleView
    extends View
{

    private float waveOffset;
    private float controlY;
    private int width;
    private boolean movingRight;
    private Path wavePath;
    private Paint paint;
    private boolean animating = false;
    private float currentLevel;
    private float targetLevel;
    private float levelStep;
    private float waveSpeed;
    private int height;
    private Context context;
    private static final float BASE_SCALE = 1.0F;
    private static final float WAVE_SCALE = 2.0F;

    public BatteryTimeCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }
    
    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setColor(context.getResources().getColor(R.color.battery_manage_circle_wave_fill_color));
        wavePath = new Path();
    }

    public final void setBatteryPercent(int percent) {
        // A higher percent gives a smaller y: with height 600, 50% gives 600 − 300 + 60 = 360. The
        // size must be set first, since height 0 makes the target 0.
        this.targetLevel = (float)this.height - (float)percent / 100.0F * (float)this.height + 0.1F * (float)this.height;
        this.animating = true;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division: width 400 gives left −100 and right 500.
        float left = -this.width * 1 / 4;
        float right = this.width + this.width * 1 / 4;
        if (this.animating) {
            if (this.currentLevel > this.targetLevel) {
                this.currentLevel -= this.levelStep;
                if (this.currentLevel <= this.targetLevel) {
                    this.currentLevel = this.targetLevel;
                    this.animating = false;
                }

                // While moving, the curve's control point sits a quarter height above the level,
                // giving a taller wave than the initial 1/16.
                this.controlY = this.currentLevel - (float)this.height * 1.0F / 4.0F;
            } else if (this.targetLevel > this.currentLevel) {
                this.currentLevel += this.levelStep;
                if (this.currentLevel >= this.targetLevel) {
                    this.currentLevel = this.targetLevel;
                    this.animating = false;
                }

                this.controlY = this.currentLevel - (float)this.height * 1.0F / 4.0F;
            }
        }

        this.wavePath.moveTo(left, this.currentLevel);
        this.wavePath.quadTo(this.waveOffset, this.controlY, right, this.currentLevel);
        this.wavePath.lineTo(right, (float) this.height);
        this.wavePath.lineTo(left, (float) this.height);
        this.wavePath.close();
        canvas.drawPath(this.wavePath, this.paint);
        // The control point bounces between left and right, moving waveSpeed per frame.
        if (this.waveOffset >= right) {
            this.movingRight = false;
        } else if (this.waveOffset <= left) {
            this.movingRight = true;
        }

        if (this.movingRight) {
            this.waveOffset += this.waveSpeed;
        } else {
            this.waveOffset -= this.waveSpeed;
        }

        // Reset so the next frame starts from an empty path instead of adding to this one.
        this.wavePath.reset();
        this.postInvalidateDelayed(10L);
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.width = w;
        this.height = h;
        // Starts below the bottom edge: height 600 gives currentLevel 700, controlY 662.5 and
        // levelStep 7, and width 400 gives waveSpeed 8. Reaching 360 then takes 49 frames, the
        // last snapping to the target.
        this.currentLevel = (float)this.height + 1.0F / 6.0F * (float)this.height;
        this.controlY = this.currentLevel - 1.0F / 16.0F * (float)this.height;
        this.levelStep = this.currentLevel * 1.0F * 0.01F;
        this.waveSpeed = (float)this.width * WAVE_SCALE * 0.01F;
    }
}
