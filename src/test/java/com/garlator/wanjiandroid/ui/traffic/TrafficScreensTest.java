/*
 * Checks the three traffic-plan entry screens (total, used and reset day) and the traffic main
 * screen that shows what they stored. The first test enters a plan, binds a created
 * TrafficMonitorService_ so the main screen can reach it, then compares the screen's figures with
 * values worked out from the plan. The second test feeds invalid input to each entry screen and
 * checks that it is refused without saving or closing. Values carry from screen to screen through
 * the shared OtherPref_ store.
 */
package com.garlator.wanjiandroid.ui.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.prefs.OtherPref_;
import com.garlator.wanjiandroid.services.TrafficMonitorServiceTest;
import com.garlator.wanjiandroid.services.TrafficMonitorService_;

import java.util.Calendar;
import java.util.Timer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TrafficScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final OtherPref_ prefs = new OtherPref_(app);

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // The screens built here are never destroyed; each test ends with them still open.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void enter(Activity screen, String value) {
        ((EditText) screen.findViewById(R.id.editContent)).setText(value);
        // Every entry screen uses the same editContent and confirm ids, so one helper serves all
        // three.
        screen.findViewById(R.id.confirm).performClick();
    }

    private static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    private static String item(Activity screen, int item) {
        return ((TextView) screen.findViewById(item).findViewById(R.id.valueText)).getText().toString();
    }

    @Test
    public void planEnteredOnTheSettingScreensShowsOnTheTrafficScreen() throws Exception {
        // Gives the mobile counters a nonzero total: 5 << 20 = 5,242,880 bytes received and none
        // sent.
        ShadowTrafficStats.setMobileRxBytes(5 << 20);
        ShadowTrafficStats.setMobileTxBytes(0);
        TrafficTotalSettingActivity_ total = open(TrafficTotalSettingActivity_.class, null);
        enter(total, "1000");
        assertTrue(prefs.trafficMonitorEnabled().get());
        // Confirming a total turns monitoring on and goes on to the traffic main screen.
        assertEquals(TrafficMainActivity_.class.getName(), shadowOf(total).getNextStartedActivity().getComponent().getClassName());
        enter(open(TrafficUsedSettingActivity_.class, null), "250");
        // Using today as the reset day makes the days-left figure computable; daysToResetDay gives
        // the count the screen should show.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        enter(open(TrafficDaySettingActivity_.class, null), "" + today);

        TrafficMonitorService_ service = Robolectric.buildService(TrafficMonitorService_.class).create().get();
        ((Timer) ReflectionHelpers.getField(service, "timer")).cancel();
        // The created service's binder is registered, so a bindService from the main screen
        // receives it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TrafficMonitorService_.class), service.onBind(null));
        TrafficMainActivity_ main = open(TrafficMainActivity_.class, null);
        Intent started = null;
        // Polls for up to 10 s for the main screen to start the service.
        for (long end = System.currentTimeMillis() + 10000; started == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull(started);
        ShadowLooper.idleMainLooper();
        assertTrue(prefs.trafficMonitorSupported().get());
        int days = TrafficMonitorServiceTest.daysToResetDay(today);
        assertEquals("Mobile data", main.getSupportActionBar().getTitle());
        assertEquals("1000MB", item(main, R.id.totalItem));
        assertEquals("250.00MB", item(main, R.id.usedItem));
        // 1000 total minus 250 used leaves "750.00", and the status label reads as under the plan.
        assertEquals("750.00", text(main, R.id.remainingText));
        assertEquals("MB left this period", text(main, R.id.statusLabel));
        assertEquals(days + " days", item(main, R.id.daysLeftItem));
        // The daily average is the remaining amount over the days left; with 10 days it would be
        // 750.0 / 10 = "75.00MB".
        assertEquals(String.format("%.2fMB", 750.0 / days), item(main, R.id.averageItem));

        main.findViewById(R.id.usedItem).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        TrafficUsedSettingActivity_ used = open(TrafficUsedSettingActivity_.class, opened.intent);
        enter(used, "1100");
        // Delivering the used screen's result code back to the main screen makes it show the new
        // figure; 1100 is over the 1000 plan, so the label flips to "MB over the plan".
        shadowOf(main).receiveResult(opened.intent, shadowOf(used).getResultCode(), null);
        assertEquals("1100.00MB", item(main, R.id.usedItem));
        assertEquals("MB over the plan", text(main, R.id.statusLabel));
    }

    private static void assertRefused(Activity screen, String value, String message) {
        // The toast record is cleared first, so the message checked is the one this entry raised;
        // a refused screen must stay open.
        ShadowToast.reset();
        enter(screen, value);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void emptyOrOutOfRangeValuesAreRefusedWithAMessage() {
        // Known stored values let the test confirm that each refusal leaves them unchanged.
        prefs.edit().trafficDay().put(5).trafficTotal().put("1000").apply();
        TrafficDaySettingActivity_ day = open(TrafficDaySettingActivity_.class, null);
        assertRefused(day, "", "Please enter the day of the month");
        assertRefused(day, "0", "The day must be from 1 to 31");
        assertRefused(day, "32", "The day must be from 1 to 31");
        // A value beyond int range still gets the range message rather than another outcome.
        assertRefused(day, "99999999999", "The day must be from 1 to 31");
        assertEquals(5, (int) prefs.trafficDay().get());

        TrafficTotalSettingActivity_ total = open(TrafficTotalSettingActivity_.class, null);
        assertRefused(total, "", "Please enter a value in MB");
        assertRefused(total, "0", "That is not a valid amount of MB");
        // A bare "." is not taken as a number, and gets the same message as zero.
        assertRefused(total, ".", "That is not a valid amount of MB");
        assertEquals("1000", prefs.trafficTotal().get());

        TrafficUsedSettingActivity_ used = open(TrafficUsedSettingActivity_.class, null);
        enter(used, "0");
        // Zero is accepted for the used amount, unlike for the total, and is stored with two
        // decimals as "0.00".
        assertTrue(used.isFinishing());
        assertEquals("0.00", prefs.trafficUsed().get());
    }
}
