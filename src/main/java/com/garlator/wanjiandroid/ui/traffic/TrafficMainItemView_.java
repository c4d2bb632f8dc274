/*
 * Inflates the row's own layout into itself once and binds its children. The constructor registers
 * for view changes, onFinishInflate inflates vw_traffic_main_item and sends the notification, and
 * onViewChanged looks up the title and value texts and then applies the title.
 */
package com.garlator.wanjiandroid.ui.traffic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garlator.wanjiandroid.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TrafficMainItemView_
        extends TrafficMainItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Stops the children from being inflated a second time if onFinishInflate runs again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    private static TrafficMainItemView newInstance(Context context, AttributeSet attrs) {
        TrafficMainItemView_ instance = new TrafficMainItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public TrafficMainItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerViewListener();
    }

    private void registerViewListener() {
        // This view's notifier is installed only while registering, so the listener binds to it.
        // The previous notifier is then restored.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        valueText = ((TextView) hasViews.findViewById(R.id.valueText));
        titleText = ((TextView) hasViews.findViewById(R.id.titleText));
        // bindTitle runs after both lookups because it needs titleText.
        bindTitle();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.vw_traffic_main_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
