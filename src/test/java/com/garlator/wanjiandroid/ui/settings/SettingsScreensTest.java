/*
 * Exercises the settings screens: the main settings list, the traffic-notification switch and its
 * link to TrafficMonitorService_, the update check answered by WJService_, and the feedback screen
 * with its input checks. Preferences are written through OtherPref_ before a screen is opened, so
 * the screen finds them on creation. Every activity or service built here adds its destroy call to
 * destroyers, and the @After hook runs them even when a test fails. Server calls go to the server
 * that StandInServer starts before each test, and FeedbackEndpoints.FEEDBACK records each feedback
 * it receives.
 */
package com.garlator.wanjiandroid.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.otto.BusProvider;
import com.garlator.wanjiandroid.otto.event.AppUpdateEvent;
import com.garlator.wanjiandroid.prefs.OtherPref_;
import com.garlator.wanjiandroid.services.TrafficMonitorService_;
import com.garlator.wanjiandroid.services.WJService_;
import com.garlator.wanjiandroid.stub.FeedbackEndpoints;
import com.garlator.wanjiandroid.stub.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reads and writes the same preference store the screens use, because both are built on the
     * test application.
     */
    private final OtherPref_ prefs = new OtherPref_(app);
    /**
     * Destroy actions, in the order the activities and services were built.
     */
    private final List<Runnable> destroyers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        StandInServer.start();
    }

    /** Destroyed so that no screen or service of a test stays on the app's bus. */
    @After
    public void destroy() {
        for (Runnable destroyer : destroyers) destroyer.run();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // The destroy call is registered before anything is asserted, so a screen whose test fails
        // later is still torn down.
        destroyers.add(controller::destroy);
        return controller.get();
    }

    /** Opened as MainActivity's settings icon opens it. */
    private SettingsMainActivity_ openSettings() {
        return open(SettingsMainActivity_.class, SettingsMainActivity_.intent(app).get());
    }

    private static SwitchCompat trafficSwitch(Activity settings) {
        // The switch is looked up inside the traffic row, because the rows reuse the same child
        // ids and a lookup from the root could return another row's view.
        return (SwitchCompat) settings.findViewById(R.id.item_traffic_counter).findViewById(R.id.item_control_switch);
    }

    private void setServiceRunning(boolean running) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, TrafficMonitorService_.class);
        // Reports either exactly one running service, TrafficMonitorService_, or none; the switch
        // behaves differently in the two cases, as trafficSwitchSavesItsStateAndReachesTheService
        // shows.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(running ? Collections.singletonList(info) : Collections.<ActivityManager.RunningServiceInfo>emptyList());
    }

    @Test
    public void opensWithTheVersionAndTheStoredChoices() {
        // apply() stores the values before openSettings, so the screen reads them when created.
        prefs.edit().trafficMonitorSupported().put(true).trafficNotificationEnabled().put(true).hasNewVersion().put(true).apply();
        SettingsMainActivity_ settings = openSettings();
        assertEquals("Settings", settings.getSupportActionBar().getTitle());
        assertEquals("1.2.1", ((TextView) settings.findViewById(R.id.item_version_number)).getText().toString());
        assertTrue(trafficSwitch(settings).isChecked());
        // The switch row hides its arrow, unlike a row that leads to another screen.
        assertEquals(View.GONE, settings.findViewById(R.id.item_traffic_counter).findViewById(R.id.item_arrow).getVisibility());
        View update = settings.findViewById(R.id.item_background_update);
        assertEquals("Check for update", ((TextView) update.findViewById(R.id.item_title)).getText().toString());
        // With hasNewVersion stored as true, the update row shows its extra layout.
        assertEquals(View.VISIBLE, update.findViewById(R.id.item_extra_layout).getVisibility());
    }

    @Test
    public void trafficSwitchSavesItsStateAndReachesTheService() {
        // A plan of 1000 total, 0 used and reset day 31, with monitoring on and the notification
        // off.
        prefs.edit().trafficMonitorSupported().put(true).trafficNotificationEnabled().put(false).trafficMonitorEnabled().put(true)
                .trafficTotal().put("1000").trafficUsed().put("0").trafficDay().put(31).apply();
        // Only create() runs; the service is never started or bound here.
        ServiceController<TrafficMonitorService_> service = Robolectric.buildService(TrafficMonitorService_.class).create();
        destroyers.add(service::destroy);
        ((Timer) ReflectionHelpers.getField(service.get(), "timer")).cancel();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        SettingsMainActivity_ settings = openSettings();
        assertFalse(trafficSwitch(settings).isChecked());

        setServiceRunning(true);
        // With the service listed as running, switching on posts notification id 4 and switching
        // off cancels it; no service start is needed.
        trafficSwitch(settings).performClick();
        assertTrue(prefs.trafficNotificationEnabled().get());
        assertNotNull(shadowOf(nm).getNotification(4));
        trafficSwitch(settings).performClick();
        assertFalse(prefs.trafficNotificationEnabled().get());
        assertNull(shadowOf(nm).getNotification(4));

        setServiceRunning(false);
        // Clearing the recorded starts makes getNextStartedService return only what the next click
        // starts.
        shadowOf(app).clearStartedServices();
        trafficSwitch(settings).performClick();
        assertTrue(prefs.trafficNotificationEnabled().get());
        // With no running service, switching on starts TrafficMonitorService_ and also stores the
        // choice.
        assertEquals(TrafficMonitorService_.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void anUnsupportedPhoneRefusesTheSwitch() {
        prefs.edit().trafficMonitorSupported().put(false).trafficNotificationEnabled().put(false).apply();
        SettingsMainActivity_ settings = openSettings();
        // On a phone marked unsupported the click is undone: the switch stays off, the preference
        // stays false, a toast explains, and no service starts.
        trafficSwitch(settings).performClick();
        assertFalse(trafficSwitch(settings).isChecked());
        assertFalse(prefs.trafficNotificationEnabled().get());
        assertEquals("This feature is not supported on your phone", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** Clicks the update row and lets WJService_ answer from the stand-in as the app starts it. */
    private void checkForUpdate(SettingsMainActivity_ settings) {
        // The started-service record is cleared so the next entry is the update check's intent to
        // WJService_.
        shadowOf(app).clearStartedServices();
        settings.findViewById(R.id.item_background_update).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please wait", shadowOf(progress).getTitle().toString());
        // The intent service is built from the exact intent the screen sent, and handleIntent runs
        // its work on the test thread.
        Robolectric.buildIntentService(WJService_.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        // The answer reaches the screen through the main looper, so the progress dialog is
        // dismissed only after this idle.
        ShadowLooper.idleMainLooper();
        assertFalse(progress.isShowing());
    }

    @Test
    public void checkForUpdateShowsTheDialogWhenNewerAndTheToastWhenNot() {
        SettingsMainActivity_ settings = openSettings();
        checkForUpdate(settings);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The server's answer offers 1.2.2, and the dialog's message begins with that version
        // name.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("1.2.2"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent download = shadowOf(settings).getNextStartedActivity();
        // The positive button opens a VIEW intent whose data is the download address from the
        // answer.
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1:18765/download/wanjiandroid-1.2.2.apk", download.getDataString());

        // Raising the installed versionCode to 122 makes the same answer count as not newer, so
        // only the toast shows.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 122;
        checkForUpdate(settings);
        assertEquals("You have the latest version", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutNetworkNoCheckStartsAndAStrayAnswerIsIgnored() {
        SettingsMainActivity_ settings = openSettings();
        // Removing the active network makes the click stop at a toast, and nothing is started.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        shadowOf(app).clearStartedServices();
        settings.findViewById(R.id.item_background_update).performClick();
        assertEquals("No network connection, please check your network", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());

        AppUpdateEvent event = new AppUpdateEvent();
        event.hasUpdate = true;
        event.versionName = "9.9";
        event.changeLog = "";
        // An update answer posted on the bus with no check pending must not open a dialog.
        BusProvider.getInstance().getBus().post(event);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
    }

    private FeedbackActivity_ openFeedback() {
        SettingsMainActivity_ settings = openSettings();
        settings.findViewById(R.id.item_feedback).performClick();
        // The feedback screen is built from the intent the settings row actually started, so it
        // gets the same extras the app gives it.
        return open(FeedbackActivity_.class, shadowOf(settings).getNextStartedActivity());
    }

    private static void send(FeedbackActivity_ feedback, String content, String email) {
        // Cleared so the latest toast afterwards can only come from this send.
        ShadowToast.reset();
        ((EditText) feedback.findViewById(R.id.input_content)).setText(content);
        ((EditText) feedback.findViewById(R.id.input_email)).setText(email);
        // Triggers the action-bar send item, just as a tap on it would.
        shadowOf(feedback).clickMenuItem(R.id.action_feedback_send);
    }

    @Test
    public void feedbackReachesTheServerAndShowsTheSuccessToast() throws Exception {
        FeedbackActivity_ feedback = openFeedback();
        assertEquals("Feedback", feedback.getSupportActionBar().getTitle());
        // The list size before sending; the entry at this index afterwards is this test's, even if
        // earlier tests left feedback stored.
        int before = FeedbackEndpoints.FEEDBACK.size();
        send(feedback, "The rocket is slow", "me@example.com");
        // The reply arrives off the test thread, so this polls for up to 10 s, pumping the main
        // looper until a toast appears.
        for (long end = System.currentTimeMillis() + 10000; ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Thank you, your feedback was sent", ShadowToast.getTextOfLatestToast());
        JSONObject received = new JSONObject(FeedbackEndpoints.FEEDBACK.get(before));
        assertEquals("The rocket is slow", received.getString("content"));
        assertEquals("me@example.com", received.getString("email"));
        // A successful send closes the screen.
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void emptyContentAndAMalformedEmailAreRefused() {
        FeedbackActivity_ feedback = openFeedback();
        int before = FeedbackEndpoints.FEEDBACK.size();
        // Empty content is refused before the e-mail is even considered.
        send(feedback, "", "me@example.com");
        assertEquals("Please write your feedback first", ShadowToast.getTextOfLatestToast());
        send(feedback, "The rocket is slow", "me@example");
        assertEquals("Please enter a valid e-mail address", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // Neither refused send reached the server, and no progress dialog was shown.
        assertEquals(before, FeedbackEndpoints.FEEDBACK.size());
        assertFalse(feedback.isFinishing());
    }
}
