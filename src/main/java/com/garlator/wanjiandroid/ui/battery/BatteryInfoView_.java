/*
 * Subclass that fulfils BatteryInfoView's annotations. Construction registers it with its own
 * notifier; onFinishInflate inflates the layout once and notifies, so onViewChanged binds the
 * three TextViews and starts a load. loadBatteryInfo runs the base body on a BackgroundExecutor
 * thread, and refreshViews posts the base body to the main looper, so both the Timer path and the
 * inflation path read in the background and write views on the UI thread.
 */
package com.garlator.wanjiandroid.ui.battery;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garlator.wanjiandroid.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BatteryInfoView_
    extends BatteryInfoView
    implements HasViews, OnViewChangedListener
{

    private boolean           viewInflated = false;
    private Handler           mainHandler;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public BatteryInfoView_(Context context) {
        super(context);
        mainHandler = new Handler(Looper.getMainLooper());
        this.init();
    }

    public BatteryInfoView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        mainHandler = new Handler(Looper.getMainLooper());
        this.init();
    }

    private static BatteryInfoView create(Context context) {
        BatteryInfoView_ view_ = new BatteryInfoView_(context);
        view_.onFinishInflate();
        return view_;
    }

    private static BatteryInfoView create(Context context, AttributeSet attrs) {
        BatteryInfoView_ view_ = new BatteryInfoView_(context, attrs);
        view_.onFinishInflate();
        return view_;
    }

    private void init() {
        // Swapping in this view's notifier for the registration and then restoring the previous
        // one keeps the listener off any notifier an enclosing activity has current during its
        // onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final void loadBatteryInfo() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    BatteryInfoView_.super.loadBatteryInfo();
                } catch (Throwable _t) {
                    // Throwables from the background body go to the process default handler
                    // instead of vanishing on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), _t);
                }
            }

        });
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        tempText = ((TextView) hasViews.findViewById(R.id.battery_info_temper_text));
        capacityText = ((TextView) hasViews.findViewById(R.id.text_battery_cap));
        voltageText = ((TextView) hasViews.findViewById(R.id.battery_info_voltage_text));

        // Loading starts only after the TextViews are bound, so refreshViews never sees them
        // unset.
        this.loadBatteryInfo();
    }

    @Override
    public final void refreshViews() {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    BatteryInfoView_.super.refreshViews();
                } catch (Throwable t) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                }
            }

        });
    }

    @Override
    public final void onFinishInflate() {
        // The flag stops a second inflation when onFinishInflate runs again, e.g. from the
        // framework after create has already called it.
        if (!viewInflated) {
            viewInflated = true;
            inflate(getContext(),R.layout.vw_battery_info, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
