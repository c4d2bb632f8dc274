/*
 * Compound view showing battery capacity, temperature and voltage. The two-argument constructor
 * injects BatteryUtils from the hosting BatteryManageActivity's object graph. loadBatteryInfo
 * reads the current values, fills capacity once into a static shared by all instances, and ends in
 * refreshViews, which formats the three texts. startTimer reruns the load every UPDATE_INTERVAL ms
 * on a Timer until stopTimer cancels it.
 */
package com.garlator.wanjiandroid.ui.battery;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.base.BatteryUtils;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EViewGroup(R.layout.vw_battery_info)
public class BatteryInfoView
    extends LinearLayout
{

    Logger         logger;
    @Inject
    BatteryUtils   batteryUtils;
    @ViewById
    TextView       tempText;
    @ViewById
    TextView       capacityText;
    @ViewById
    TextView       voltageText;
    private Timer       timer;
    private MyTimerTask timerTask;

    // 电池电压，单位毫伏
    int            voltageValue;
    // 温度
    float          temperature;
    // 电池容量
    private static int capacity;

    private Context context;

    public BatteryInfoView(Context context) {
        super(context);
        this.logger = Logger.getLogger(this.getClass().getSimpleName());
        this.timer = new Timer();
    }

    public BatteryInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.logger = Logger.getLogger(this.getClass().getSimpleName());
        this.timer = new Timer();
        this.context = context;
        injectComponent();
    }

    /**
     * The context must be a BatteryManageActivity whose graph already exists, or the cast or the
     * inject call fails.
     */
    private void injectComponent() {
        ((BatteryManageActivity) context).getObjectGraph().inject (this);
    }

    @AfterViews
    @Background
    void loadBatteryInfo() {
        BatteryUtils.BatteryInfo batteryInfo = this.batteryUtils.getBatteryInfo();
        this.voltageValue = batteryInfo.voltage;
        this.temperature = batteryInfo.temperature;
        // Zero means not read yet, so a capacity that reads as zero is retried on every load.
        if (capacity == 0) {
            capacity = batteryUtils.getBatteryCapacity();
            // One specific device model gets a fixed 3080 instead of the read value.
            if (TextUtils.equals(Build.MODEL, "MI 4W")) {
                capacity = 3080;
            }
        }
        refreshViews();
    }

    @UiThread
    public void refreshViews() {
        capacityText.setText(capacity + "");
        // The stored value is divided by 10: 312 shows as 31.2.
        tempText.setText(this.temperature / 10.0F + "");
        double voltage;
        // Readings under 100 take the level-based estimate: level 50 gives 0.7072 × 0.5 + 3.5451 =
        // 3.8987, shown as 3.90; otherwise 4012 becomes 4.012, shown as 4.01.
        if (this.voltageValue < 100) {
            // 读不到电压时按电量估算
            voltage = 0.7072D * (batteryUtils.getBatteryInfo().level * 0.01F) + 3.5451D;
        }
        else {
            voltage = this.voltageValue / 1000.0D;
        }
        this.voltageText.setText(String.format("%.2f", voltage));
    }

    /**
     * A cancelled TimerTask cannot be scheduled again, so each start cancels the old task and
     * schedules a fresh one, whose first run is immediate.
     */
    final void startTimer() {
        if (this.timerTask != null) {
            this.timerTask.cancel();
        }

        this.timerTask = new MyTimerTask();
        this.timer.schedule(this.timerTask, 0L, UPDATE_INTERVAL);
    }

    final void stopTimer() {
        if (this.timerTask != null) {
            this.timerTask.cancel();
        }
    }

    public static final int UPDATE_INTERVAL = 15000;

    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            loadBatteryInfo();
        }
    }

}
