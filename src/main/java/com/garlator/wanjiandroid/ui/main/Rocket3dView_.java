/*
 * Subclass that inflates vw_rocket_3d into itself once, then binds firstImage and secondImage and
 * hides the second. The constructor registers the view with its own notifier, and onFinishInflate
 * fires that notifier after inflating.
 */
package com.garlator.wanjiandroid.ui.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.garlator.wanjiandroid.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Rocket3dView_
        extends Rocket3dView
        implements HasViews, OnViewChangedListener{

    /**
     * Prevents a second inflation when onFinishInflate is called both by build and by layout
     * inflation.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public Rocket3dView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This view's notifier is current only during registration; the previous one is restored
        // so the enclosing activity's notifier is left unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private static Rocket3dView build(Context context, AttributeSet attrs) {
        Rocket3dView_ instance = new Rocket3dView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    private void init_(){
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final void onViewChanged(HasViews hasViews){
        this.firstImage = ((ImageView)hasViews.findViewById(R.id.firstImage));
        this.secondImage = ((ImageView)hasViews.findViewById(R.id.secondImage));
        // secondImage is hidden, so only the first image shows until a rotation starts.
        secondImage.setVisibility(View.GONE);
    }

    @Override
    public final void onFinishInflate(){
        if (!inflated){
            inflated = true;

            // inflate attaches the layout's children to this view, after which the notifier's
            // findViewById lookups can find the two images.
            inflate(getContext(), R.layout.vw_rocket_3d, this);
            viewChangedNotifier.notifyViewChanged(this);

        }

        super.onFinishInflate();
    }

}
