/*
 * Builds a group header row for the device list. create makes the view and runs onFinishInflate,
 * which inflates devices_group_item into this view once and then notifies the view's own notifier.
 * The notifier's listener is this view, which binds guideView and nameView from the inflated
 * layout.
 */
package com.garlator.wanjiandroid.ui.device;

import android.content.Context;
import android.widget.TextView;

import com.garlator.wanjiandroid.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 设备信息 分类Item
 */
public final class DeviceGroupView_
        extends DeviceGroupView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout a second time if onFinishInflate runs again.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public static DeviceGroupView create(Context context) {
        DeviceGroupView_ instance = new DeviceGroupView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private DeviceGroupView_(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Registration goes to whichever notifier is current, so this view's notifier is swapped
        // in briefly and the prior one restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        guideView = ((TextView) hasViews.findViewById(R.id.device_group_root_guide));
        nameView = ((TextView) hasViews.findViewById(R.id.device_gruop_root_name));
    }

    @Override
    public final void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.devices_group_item, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
