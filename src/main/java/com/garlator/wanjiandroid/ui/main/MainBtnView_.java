/*
 * Subclass that inflates vw_main_btn into itself once, then binds iconView and titleView and runs
 * initViews. Each constructor registers the view with its own notifier, and onFinishInflate fires
 * that notifier after inflating.
 */
package com.garlator.wanjiandroid.ui.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlator.wanjiandroid.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainBtnView_
    extends MainBtnView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards the inflation so that a second onFinishInflate call, such as build's direct call
     * after layout inflation, does not add the children twice.
     */
    private boolean hasInflated = false;

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    public MainBtnView_(Context context) {
        super(context);
        registerNotifier_();
    }

    public MainBtnView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerNotifier_();
    }

    private static MainBtnView build(Context context, AttributeSet attributeSet) {
        MainBtnView_ view = new MainBtnView_(context, attributeSet);
        view.onFinishInflate();
        return view;
    }

    private static MainBtnView build(Context context) {
        MainBtnView_ view = new MainBtnView_(context);
        view.onFinishInflate();
        return view;
    }

    /**
     * Swaps in this view's notifier just long enough to register, then restores the previous one,
     * so the registration does not land on the notifier of the enclosing activity.
     */
    private void registerNotifier_() {
        OnViewChangedNotifier previousNotifier =
            OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        this.iconView = ((ImageView) hasViews.findViewById(R.id.iconView));
        this.titleView = ((TextView) hasViews.findViewById(R.id.titleView));

        // initViews runs only after both child views are looked up, since it sets text and an
        // image on them.
        initViews();
    }

    @Override
    public final void onFinishInflate() {
        if (!this.hasInflated) {
            this.hasInflated = true;
            inflate(getContext(), R.layout.vw_main_btn, this);

            this.viewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
