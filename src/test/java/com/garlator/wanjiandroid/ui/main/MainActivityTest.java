/*
 * Drives the main screen under Robolectric through the splash launch, the feature buttons, the
 * accelerate action that stops background apps, and the dialogs raised by bus events. Every test
 * reads device memory from the shadowed ActivityManager. setUp fills it with 1000 MB total and 150
 * MB free, so the screen starts at 85% used, and tests needing other figures call useMemory before
 * the screen next reads them. Background processes get their PSS from the shared
 * ShadowProcessMemory map. Main-looper time only moves when a test calls idle, so delayed posts
 * run exactly where a test asks.
 */
package com.garlator.wanjiandroid.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.base.KillAppWhiteList;
import com.garlator.wanjiandroid.otto.BusProvider;
import com.garlator.wanjiandroid.otto.event.AppUpdateEvent;
import com.garlator.wanjiandroid.otto.event.DialogPopEvent;
import com.garlator.wanjiandroid.prefs.OtherPref_;
import com.garlator.wanjiandroid.request.response.DialogPopConfigResponse;
import com.garlator.wanjiandroid.services.WJService_;
import com.garlator.wanjiandroid.ui.SplashActivity_;
import com.garlator.wanjiandroid.ui.base.dialog.DialogPop;
import com.garlator.wanjiandroid.ui.battery.BatteryManageActivity_;
import com.garlator.wanjiandroid.ui.device.DeviceMainActivity_;
import com.garlator.wanjiandroid.ui.main.killapp.KillAppGridActivity;
import com.garlator.wanjiandroid.ui.main.killapp.KillAppGridActivityTest;
import com.garlator.wanjiandroid.ui.main.killapp.KillAppGridActivity_;
import com.garlator.wanjiandroid.ui.network.NetworkSpeedActivity_;
import com.garlator.wanjiandroid.ui.settings.SettingsMainActivity_;
import com.garlator.wanjiandroid.ui.traffic.TrafficMainActivity_;
import com.garlator.wanjiandroid.ui.traffic.TrafficTotalSettingActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = KillAppGridActivityTest.ShadowProcessMemory.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the application's ActivityManager; both the memory figures and the process list
     * the screen reads are set through it.
     */
    private final ShadowActivityManager activityManager =
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));

    @Before
    public void setUp() {
        useMemory(1000, 150);
    }

    private void useMemory(long totalMb, long availableMb) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Shifting left by 20 multiplies by 1,048,576, turning MB into the bytes MemoryInfo holds:
        // 1000 MB becomes 1,048,576,000.
        memory.totalMem = totalMb << 20;
        memory.availMem = availableMb << 20;
        activityManager.setMemoryInfo(memory);
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by the given span and runs the tasks that come due in
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private MainActivity_ openMain() {
        // setup() takes the activity through create, start, postCreate, resume and visible before
        // it is returned.
        return Robolectric.buildActivity(MainActivity_.class, MainActivity_.intent(app).get()).setup().get();
    }

    private int headerColor(MainActivity_ main) {
        // The header's busy or free state is read from the solid color drawn behind the header
        // icon.
        return ((ColorDrawable) main.findViewById(R.id.headerImgIcon).getBackground()).getColor();
    }

    @Test
    public void startHopsFromSplashToMainWithMemoryAndServices() {
        // Storing pref version 2 lets the assertion below show the splash screen moving it to 4 on
        // start; traffic monitoring is turned on so its service is expected in the start list.
        new OtherPref_(app).edit().prefVersion().put(2L).trafficMonitorEnabled().put(true).apply();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class, launch).setup().get();
        assertEquals(4L, (long) new OtherPref_(app).prefVersion().get());
        // The hop to the main screen is delayed: nothing is started after 1000 ms, but it is by
        // 1600 ms, and by then the splash is finishing itself.
        idle(1000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(600);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, next).setup().get();
        assertEquals(main.getString(R.string.main_title), main.getSupportActionBar().getTitle());
        // 150 MB free of 1000 MB means 850 MB in use, shown as 85%, which also selects the busy
        // header color.
        assertEquals("85%", ((TextView) main.findViewById(R.id.accelerateProgress)).getText().toString());
        assertEquals(main.getResources().getColor(R.color.main_header_busy), headerColor(main));

        List<String> started = new ArrayList<>();
        // Services are started some time after the screen opens, so the looper is advanced before
        // the started services are drained.
        idle(1000);
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            // The greedy regex strips everything up to the last dot, and a null action prints as
            // null, giving entries such as WJService_:actionInfoCollect or
            // TrafficMonitorService_:null.
            started.add(service.getComponent().getClassName().replaceAll(".*\\.", "") + ":" + service.getAction());
        }
        // The start order matters, since list equality compares position by position.
        assertEquals(Arrays.asList("WJService_:actionInfoCollect", "WJService_:defaultAction",
                "WJService_:actionUpdateKillAppWhiteList", "TrafficMonitorService_:null",
                "WJService_:ActionDialogPop"), started);
    }

    @Test
    public void buttonsOpenTheirScreens() {
        // 500 MB free of 1000 gives 50% used and the free header color.
        useMemory(1000, 500);
        ActivityController<MainActivity_> screen = Robolectric.buildActivity(MainActivity_.class, MainActivity_.intent(app).get()).setup();
        MainActivity_ main = screen.get();
        assertEquals(main.getResources().getColor(R.color.main_header_free), headerColor(main));
        // Each row pairs a clickable view id with the activity class it must start, and the loop
        // checks them in this order.
        Object[][] targets = {
                {R.id.mainBtnView, NetworkSpeedActivity_.class},
                {R.id.mainBtnDevice, DeviceMainActivity_.class},
                {R.id.mainBtnBattery, BatteryManageActivity_.class},
                {R.id.mainBtnFlow, TrafficTotalSettingActivity_.class},
                {R.id.killAppLayout, KillAppGridActivity_.class},
                {R.id.settingsIcon, SettingsMainActivity_.class},
        };
        for (Object[] target : targets) {
            main.findViewById((Integer) target[0]).performClick();
            assertEquals(((Class<?>) target[1]).getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // With traffic monitoring on, the same flow button leads to the traffic main screen
        // instead of the total-setting screen.
        new OtherPref_(app).edit().trafficMonitorEnabled().put(true).apply();
        main.findViewById(R.id.mainBtnFlow).performClick();
        assertEquals(TrafficMainActivity_.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // back from the opened screen, the deep clean entry shows again
        screen.pause().stop().restart().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.killAppLayout).getVisibility());
    }

    private ActivityManager.RunningAppProcessInfo process(String packageName, int importance, int pssKb) {
        // Pids start at 200 and grow with the shared map's size, so successive calls get
        // increasing pids, each with its PSS in KB.
        int pid = 200 + KillAppGridActivityTest.ShadowProcessMemory.pss.size();
        ActivityManager.RunningAppProcessInfo process =
                new ActivityManager.RunningAppProcessInfo(packageName, pid, new String[]{packageName});
        process.importance = importance;
        KillAppGridActivityTest.ShadowProcessMemory.pss.put(pid, pssKb);
        return process;
    }

    @Test
    public void accelerateFreesBackgroundAppsButTheWhiteListAndOpensTheResult() {
        // The whitelisted package must survive the clean even though it runs in the background.
        KillAppWhiteList.save(app, Collections.singleton("com.example.kept"));
        // Of four processes, this app itself, the whitelisted one and the visible one are all
        // kept. That leaves only com.example.idle, with 40 * 1024 KB, to stop.
        activityManager.setProcesses(Arrays.asList(
                process(app.getPackageName(), ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND, 9000),
                process("com.example.kept", ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND, 9000),
                process("com.example.shown", ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE, 9000),
                process("com.example.idle", ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND, 40 * 1024)));
        MainActivity_ main = openMain();
        // Free memory is raised after the screen opened, so the click re-reads it and shows 50%.
        useMemory(1000, 500);

        main.findViewById(R.id.mainAccelerateView).performClick();
        // getBackgroundPackage reports the last package handed to killBackgroundProcesses.
        assertEquals("com.example.idle", activityManager.getBackgroundPackage());
        assertEquals("50%", ((TextView) main.findViewById(R.id.accelerateProgress)).getText().toString());
        assertEquals(main.getResources().getColor(R.color.main_header_free), headerColor(main));
        Intent result = shadowOf(main).getNextStartedActivity();
        assertEquals(KillAppGridActivity_.class.getName(), result.getComponent().getClassName());
        assertEquals(KillAppGridActivity.MODE_RESULT, result.getIntExtra(KillAppGridActivity_.EXTRA_CONTENT_TYPE, 0));
        assertEquals(1, result.getIntExtra(KillAppGridActivity_.EXTRA_ACCELERATE_APP_NUM, -1));
        // The 40960 KB of PSS is reported in whole MB: 40.
        assertEquals(40, result.getIntExtra(KillAppGridActivity_.EXTRA_ACCELERATE_APP_MEMORY, -1));
        assertEquals(false, result.getBooleanExtra(KillAppGridActivity_.EXTRA_RESULT_BETTER, true));

        // With no processes left, a second click stops nothing, sends a count of 0 and marks the
        // result as better.
        activityManager.setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        main.findViewById(R.id.mainAccelerateView).performClick();
        result = shadowOf(main).getNextStartedActivity();
        assertEquals(0, result.getIntExtra(KillAppGridActivity_.EXTRA_ACCELERATE_APP_NUM, -1));
        assertEquals(true, result.getBooleanExtra(KillAppGridActivity_.EXTRA_RESULT_BETTER, false));
    }

    @Test
    public void updateAndPopUpEventsShowTheirDialogs() {
        MainActivity_ main = openMain();
        AppUpdateEvent update = new AppUpdateEvent();
        update.hasUpdate = true;
        update.versionName = "1.2.2";
        update.changeLog = "faster";
        update.downloadUrl = "http://127.0.0.1:18765/download/wanjiandroid-1.2.2.apk";
        // Events reach the screen through the shared bus; the short idle lets any main-thread
        // hand-off run before the dialog is checked.
        BusProvider.getInstance().getBus().post(update);
        idle(10);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog message joins the version name and the change log with a blank line between
        // them.
        assertEquals("1.2.2\n\nfaster", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming the update starts an ACTION_VIEW intent whose data is the event's download
        // URL.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(update.downloadUrl, download.getDataString());

        DialogPopEvent pop = new DialogPopEvent();
        pop.response = new DialogPopConfigResponse();
        // A pop-up config with one entry, holding a title, content and a single button, is enough
        // for the screen to show a DialogPop.
        pop.response.data = Collections.singletonList(new DialogPopConfigResponse.Data());
        pop.response.data.get(0).title = "Hello";
        pop.response.data.get(0).content = "A new feature";
        pop.response.data.get(0).buttons = Arrays.asList("OK");
        BusProvider.getInstance().getBus().post(pop);
        idle(10);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogPop);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
