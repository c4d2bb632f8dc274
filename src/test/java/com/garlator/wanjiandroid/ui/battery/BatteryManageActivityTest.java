/*
 * Tests the battery screen, which reads the sticky ACTION_BATTERY_CHANGED broadcast. setBattery
 * replaces that broadcast, open starts the screen from its generated intent, and shown polls until
 * the info view's background load has filled the voltage. The first test checks the formatted
 * values and the time left, and that a minute's tick picks up a new broadcast. It also checks that
 * after pause and stop the text stays put and the info view's task is cancelled. The second test
 * covers the 100 mV threshold.
 */
package com.garlator.wanjiandroid.ui.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import com.garlator.wanjiandroid.R;

import java.lang.reflect.Field;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BatteryManageActivityTest {

    /** The host's battery: the sticky broadcast the system keeps. */
    private static void setBattery(int level, int scale, int voltage, int temperature) {
        // Each sticky send replaces the previous one for this action, so the screen reads the
        // latest values.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, voltage)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature));
    }

    private static ActivityController<BatteryManageActivity_> open() {
        Intent intent = BatteryManageActivity_.intent(RuntimeEnvironment.getApplication()).get();
        return Robolectric.buildActivity(BatteryManageActivity_.class, intent).setup();
    }

    /** The info view loads in the background: waits for its voltage to show. */
    private static String shown(BatteryManageActivity_ activity, int id) throws InterruptedException {
        TextView voltage = (TextView) activity.findViewById(R.id.battery_info_voltage_text);
        // Gives up after 10 s and reads the view anyway, so a load that never finishes fails on
        // the assertion instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (voltage.getText().length() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // Sleeping gives the background load time; idling runs whatever it posted to the main
            // thread.
            ShadowLooper.idleMainLooper();
        }
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBatteryAndItsTimeLeftAndLeavingStopsTheTimers() throws Exception {
        setBattery(74, 200, 4123, 325);
        ActivityController<BatteryManageActivity_> controller = open();
        BatteryManageActivity_ activity = controller.get();

        // 4123 mV shows as volts with two decimals; a temperature of 325 tenths of a degree shows
        // as 32.5.
        assertEquals("4.12", shown(activity, R.id.battery_info_voltage_text));
        assertEquals("32.5", shown(activity, R.id.battery_info_temper_text));
        // the framework's power profile: battery.capacity 1000 mAh
        assertEquals("1000", shown(activity, R.id.text_battery_cap));
        // 74 on a scale of 200 is 37 %. 0.37 × 1440 min = 532.8, shown as 532 min, that is 8 h 52
        // min, so minutes are truncated.
        TextView time = (TextView) activity.findViewById(R.id.battery_time_text);
        // 37 % of a full charge's 24 h
        assertEquals("8 h 52 min", time.getText().toString());

        setBattery(50, 100, 3900, 300);
        // Advancing the looper clock a minute lets the screen refresh from the new broadcast: 50 %
        // of 24 h.
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        assertEquals("12 h 0 min", time.getText().toString());

        controller.pause().stop();
        setBattery(80, 100, 4000, 300);
        // Two simulated minutes and an 80 % broadcast after stop leave the old text, so the
        // refresh no longer runs.
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        assertEquals("12 h 0 min", time.getText().toString());
        Field task = BatteryInfoView.class.getDeclaredField("timerTask");
        task.setAccessible(true);
        // cancel() is false for a repeating task only once it is cancelled
        assertFalse(((TimerTask) task.get(activity.infoView)).cancel());
    }

    @Test
    public void aVoltageUnder100MillivoltsIsEstimatedFromTheLevel() throws Exception {
        setBattery(50, 100, 99, 300);
        // 99 mV is below the threshold and replaced by an estimate from the 50 % level; exactly
        // 100 mV is shown as read, 0.10.
        assertEquals("3.90", shown(open().get(), R.id.battery_info_voltage_text));
        setBattery(50, 100, 100, 300);
        assertEquals("0.10", shown(open().get(), R.id.battery_info_voltage_text));
    }
}
