/*
 * Tests the mobile-data monitor service, which adds the mobile bytes TrafficStats reports since
 * its last run to the used megabytes in OtherPref_. It updates an ongoing notification and posts
 * one-time alerts at 80, 95 and 100 percent. plan seeds a 1000 MB plan with reset day 31 and a 10
 * MB starting counter. startService creates the service and cancels its timer, so each test runs
 * the timer task itself through runTask with a chosen received-bytes counter. Every created
 * service is destroyed after the test.
 */
package com.garlator.wanjiandroid.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.otto.BusProvider;
import com.garlator.wanjiandroid.otto.event.TrafficNotificationChangeEvent;
import com.garlator.wanjiandroid.prefs.OtherPref_;
import com.garlator.wanjiandroid.ui.traffic.TrafficUsedSettingActivity_;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TrafficMonitorServiceTest {

    private static final int MB = 1024 * 1024;
    private final Context app = RuntimeEnvironment.getApplication();
    private final OtherPref_ prefs = new OtherPref_(app);
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final List<ServiceController<TrafficMonitorService_>> started = new ArrayList<>();

    /** The service as the app starts it, without its 10 s timer: the tests run the task. */
    private TrafficMonitorService_ startService() {
        ServiceController<TrafficMonitorService_> controller = Robolectric.buildService(TrafficMonitorService_.class).create();
        started.add(controller);
        Timer timer = ReflectionHelpers.getField(controller.get(), "timer");
        // Cancelling stops the schedule from running the task on its own thread during the
        // assertions; the timer is read by field name and may be null.
        if (timer != null) timer.cancel();
        return controller.get();
    }

    @After
    public void unregisterFromTheBus() {
        for (ServiceController<TrafficMonitorService_> controller : started) controller.destroy();
    }

    private static void runTask(TrafficMonitorService service, int mobileRxMB) {
        // mobileRxMB * MB is int arithmetic, exact up to 2047 MB (2047 × 1,048,576 =
        // 2,146,435,072); the tests pass at most 150.
        ShadowTrafficStats.setMobileRxBytes(mobileRxMB * MB);
        new TrafficMonitorService$MyTimerTask(service).run();
    }

    private void plan(String used) {
        prefs.edit().trafficMonitorEnabled().put(true).trafficTotal().put("1000").trafficUsed().put(used).trafficDay().put(31).apply();
        // 10 MB received and nothing sent is the total the service records as its baseline on
        // create.
        ShadowTrafficStats.setMobileRxBytes(10 * MB);
        ShadowTrafficStats.setMobileTxBytes(0);
    }

    private String ongoingText() {
        Notification ongoing = shadowOf(nm).getNotification(4);
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The ongoing notification's RemoteViews are inflated into a throwaway FrameLayout to read
        // its remaining-text view.
        return ((TextView) ongoing.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.tvgRemaining)).getText().toString();
    }

    private String takeAlert() {
        Notification alert = shadowOf(nm).getNotification(10);
        // Cancelling right after reading means the next call returns null unless a new alert was
        // posted.
        nm.cancel(10);
        return alert == null ? null : alert.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /** Days to the next reset day (a shorter month's last day for a later one). */
    public static int daysToResetDay(int resetDay) {
        Calendar day = Calendar.getInstance();
        int days = 0;
        // The first step comes before the check, so today never counts; the target is the reset
        // day capped at that month's length. With reset day 31, starting on 15 April stops at 30
        // April after 15 days; starting on 30 April runs on to 31 May, 31 days.
        do {
            day.add(Calendar.DAY_OF_MONTH, 1);
            days++;
        } while (day.get(Calendar.DAY_OF_MONTH) != Math.min(resetDay, day.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return days;
    }

    @Test
    public void runAddsTheCountedBytesToUsedAndAlertsOnceAt80Percent() {
        plan("700");
        TrafficMonitorService_ service = startService();
        assertEquals(10L * MB, (long) prefs.lastTrafficBytes().get());
        String days = " MB left, " + daysToResetDay(31) + " days to the reset day";
        assertEquals("300.00" + days, ongoingText());

        ShadowTrafficStats.setMobileTxBytes(40 * MB);
        // Received 70 plus sent 40 is 110 MB, 100 MB above the 10 MB baseline, so used goes from
        // 700 to 800: exactly 80 % of 1000, with 200 left.
        runTask(service, 70);
        assertEquals("800.00", prefs.trafficUsed().get());
        assertEquals(110L * MB, (long) prefs.lastTrafficBytes().get());
        assertEquals("200.00" + days, ongoingText());
        assertEquals("80% of your mobile data plan used, 200.00 MB left", takeAlert());

        // A total of 120 MB adds 10, so used is 810: still inside the 80 % band, whose alert was
        // already given.
        runTask(service, 80);
        assertEquals("810.00", prefs.trafficUsed().get());
        assertNull(takeAlert());
    }

    @Test
    public void usageStoredInACommaLocaleIsReadBackOnTheNextRun() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            plan("700");
            TrafficMonitorService_ service = startService();
            // Each run adds 10 MB, taking used from 700 to 710 to 720. The check passes only if
            // the first run's stored value is read back as a number while the default locale uses
            // a decimal comma.
            runTask(service, 20);
            runTask(service, 30);
            assertEquals("720.00", prefs.trafficUsed().get());
        } finally {
            // The default locale is JVM-wide, so it is restored even when an assertion fails.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void destroyingTheServiceStopsItsTimer() {
        plan("0");
        // The service is built directly here, so startService does not cancel the timer first.
        ServiceController<TrafficMonitorService_> controller = Robolectric.buildService(TrafficMonitorService_.class).create();
        Timer timer = ReflectionHelpers.getField(controller.get(), "timer");
        controller.destroy();
        // Timer.schedule throws IllegalStateException once its timer is cancelled, which shows
        // that destroy cancelled it.
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    @Test
    public void the95And100PercentBandsAlertOnceEach() {
        plan("900");
        TrafficMonitorService_ service = startService();
        // 60 MB is 50 above the baseline, so used is 950 (95 %). The later runs take it to 951
        // (+1, no alert), then 1000 (+49, all used), then 1040 (+40, 40 over).
        runTask(service, 60);
        assertEquals("95% of your mobile data plan used, 50.00 MB left", takeAlert());
        runTask(service, 61);
        assertNull(takeAlert());
        runTask(service, 110);
        assertEquals("You have used all of your mobile data plan", takeAlert());
        runTask(service, 150);
        assertNull(takeAlert());
        assertEquals("40.00 MB over the plan, " + daysToResetDay(31) + " days to the reset day", ongoingText());
    }

    @Test
    public void ongoingNotificationFollowsTheSettingsSwitch() {
        plan("0");
        TrafficMonitorService_ service = startService();
        TrafficNotificationChangeEvent event = new TrafficNotificationChangeEvent();
        // An event left at its default enabled value hides the ongoing notification, and task runs
        // do not bring it back until the event is posted with enabled set to true.
        BusProvider.getInstance().getBus().post(event);
        assertNull(shadowOf(nm).getNotification(4));
        runTask(service, 20);
        assertNull(shadowOf(nm).getNotification(4));

        event.enabled = true;
        BusProvider.getInstance().getBus().post(event);
        assertEquals("990.00 MB left, " + daysToResetDay(31) + " days to the reset day", ongoingText());
    }

    @Test
    public void aDueResetAsksForTheUsedValueWhichStartsANewPeriod() {
        plan("990");
        prefs.edit().alert80Shown().put(true).alert95Shown().put(true)
                .lastResetTime().put(System.currentTimeMillis() + 86400000L).lastTrafficBytes().put(10L * MB).apply();
        ShadowTrafficStats.setMobileRxBytes(20 * MB);
        TrafficMonitorService_ service = startService();
        assertTrue(shadowOf(service).isStoppedBySelf());
        // getSavedIntent recovers the Intent wrapped in the notification's PendingIntent.
        Intent ask = shadowOf(shadowOf(nm).getNotification(101).contentIntent).getSavedIntent();

        long before = System.currentTimeMillis();
        TrafficUsedSettingActivity_ screen = Robolectric.buildActivity(TrafficUsedSettingActivity_.class, ask).setup().get();
        ((EditText) screen.findViewById(R.id.editContent)).setText("12");
        screen.findViewById(R.id.confirm).performClick();
        assertEquals("12.00", prefs.trafficUsed().get());
        assertFalse(prefs.alert80Shown().get() || prefs.alert95Shown().get());
        assertTrue(prefs.lastResetTime().get() >= before);
        assertEquals(TrafficMonitorService_.class.getName(), shadowOf(screen).getNextStartedService().getComponent().getClassName());

        nm.cancelAll();
        service = startService();
        assertFalse(shadowOf(service).isStoppedBySelf());
        assertNull(shadowOf(nm).getNotification(101));
        assertNotNull(shadowOf(nm).getNotification(4));
        runTask(service, 60);
        // 52 = 12 + 40: only 60 minus 20 MB is added, 20 MB being the counter when this service
        // was created.
        assertEquals("52.00", prefs.trafficUsed().get());
    }
}
