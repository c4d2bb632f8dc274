package com.garlator.wanjiandroid.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import javax.inject.Inject;

/**
 * The battery as the system reports it: its last battery broadcast and its power profile.
 */
public class BatteryUtils {

    private final Context context;

    @Inject
    public BatteryUtils(Context context) {
        this.context = context;
    }

    /**
     * From the sticky ACTION_BATTERY_CHANGED broadcast (a null receiver registers nothing); all 0
     * when there is none.
     */
    public BatteryInfo getBatteryInfo() {
        BatteryInfo info = new BatteryInfo();
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            info.voltage = battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            info.temperature = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            info.level = scale > 0 ? level * 100 / scale : level;
        }
        return info;
    }

    /**
     * The design capacity in mAh, as the system's power profile (battery.capacity) gives it; 0 when
     * it cannot be read.
     */
    public int getBatteryCapacity() {
        try {
            Class<?> profileClass = Class.forName("com.android.internal.os.PowerProfile");
            Object profile = profileClass.getConstructor(Context.class).newInstance(context);
            Object capacity = profileClass.getMethod("getAveragePower", String.class).invoke(profile, "battery.capacity");
            return (int) ((Double) capacity).doubleValue();
        } catch (Exception e) {
            return 0;
        }
    }

    public static class BatteryInfo {
        // 电压，单位毫伏
        public int voltage;
        // 温度，单位 0.1 度
        public int temperature;
        // 电量百分比
        public int level;
    }
}
