package com.garlator.wanjiandroid.ui.battery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.base.BatteryUtils;

import javax.inject.Inject;

/**
 * How long the battery lasts at its level, over BatteryTimeCircleView's wave at that level. Like
 * BatteryInfoView it injects itself from the BatteryManageActivity that inflates it.
 */
public class BatteryTimeView
    extends FrameLayout
{

    // 满电可用时间，单位分钟
    static final int FULL_CHARGE_MINUTES = 24 * 60;
    public static final int UPDATE_INTERVAL = 60000;

    @Inject
    BatteryUtils batteryUtils;
    private final BatteryTimeCircleView circleView;
    private final TextView timeText;

    private final Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            int level = batteryUtils.getBatteryInfo().level;
            int minutes = FULL_CHARGE_MINUTES * level / 100;
            timeText.setText(getContext().getString(R.string.battery_time_format, minutes / 60, minutes % 60));
            circleView.setBatteryPercent(level);
            postDelayed(this, UPDATE_INTERVAL);
        }
    };

    public BatteryTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.vw_battery_time, this);
        circleView = (BatteryTimeCircleView) findViewById(R.id.battery_time_circle);
        timeText = (TextView) findViewById(R.id.battery_time_text);
        ((BatteryManageActivity) context).getObjectGraph().inject(this);
    }

    /**
     * The first update runs once the view is laid out (the wave's level needs its height), then
     * one every minute until stopTimer.
     */
    final void startTimer() {
        removeCallbacks(updateTask);
        post(updateTask);
    }

    final void stopTimer() {
        removeCallbacks(updateTask);
    }
}
