/*
 * Wires the screen's threading and views. onCreate makes this activity's notifier current during
 * injection; setContentView then inflates the layout and notifies, so onViewChanged binds
 * groupList and progressBar and starts loadDeviceData. loadDeviceData is routed onto
 * BackgroundExecutor, and showDeviceList is posted to a main-looper handler, so data collection
 * runs off the UI thread and list setup runs on it. IntentBuilder_ builds intents that target this
 * subclass.
 */
package com.garlator.wanjiandroid.ui.device;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import com.garlator.wanjiandroid.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeviceMainActivity_
    extends DeviceMainActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    /**
     * Bound to the main looper so that posted work touches views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private static DeviceMainActivity_.IntentBuilder_ fragmentIntentBuilder(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static DeviceMainActivity_.IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    private static IntentBuilder_ supportFragmentIntentBuilder(final android.support.v4.app.Fragment fragment) {
      return  new IntentBuilder_(fragment);
    }
    private void init_() {
        // Registers on the notifier that onCreate has just made current, which is this activity's
        // own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        groupList = ((ExpandableListView) hasViews.findViewById(R.id.deviceList));
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.deviceListProgress));
        // Loading starts only after both views are bound, since showDeviceList uses them.
        loadDeviceData();
    }

    @Override
    public final void showDeviceList() {
        handler.post(new Runnable() {


            @Override
            public void run() {
                DeviceMainActivity_.super.showDeviceList();
            }

        });
    }

    @Override
    public final void loadDeviceData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    DeviceMainActivity_.super.loadDeviceData();
                } catch (final Throwable e) {
                    // Any failure, including a checked one, is rethrown unchecked from the
                    // background task.
                    throw(new RuntimeException(e));
                }
            }

        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init_();
        // super.onCreate runs while this notifier is current, so injection finishes before
        // setContentView triggers loading.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call comes after the previous notifier is restored. It notifies this activity's own
        // notifier, which starts view binding and loading.
        setContentView(R.layout.activity_device_main);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Acts only on platforms before ECLAIR and only for the first press. Otherwise
                // back handling is left to the superclass.
                if ((SdkVersionHelper.getSdkInt()< Build.VERSION_CODES.ECLAIR)&&(event.getRepeatCount() == 0)) {
                    onBackPressed();
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so each call rebinds the views and starts another
        // load that appends to groups.
        notifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    public static class IntentBuilder_ {

        private Intent intent_;

        public IntentBuilder_(Context context) {
            // The intent names this subclass, because view binding and loading start here and not
            // in the base activity.
            intent_ = new Intent(context, DeviceMainActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            intent_ = new Intent(fragment.getActivity(), DeviceMainActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            intent_ = new Intent(fragment.getActivity(), DeviceMainActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

    }

}
