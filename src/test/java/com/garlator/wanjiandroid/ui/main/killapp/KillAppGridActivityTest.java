/*
 * Exercises the background-app cleaner end to end: the grid that lists stoppable apps, the
 * accessibility service that force-stops each ticked app through the settings screens, the float
 * windows shown meanwhile, and the result screen. Each test starts from the four processes
 * registered in setUp, whose PSS sits in the static ShadowProcessMemory map that the shadowed
 * ActivityManager reads, and from a whitelist holding gamma. openGrid hands the process list to
 * the ActivityManager, opens the grid and polls until its background load ends. Settings screens
 * are faked by show, which sets the service's window node tree before sending the window event,
 * and forceStop plays a whole details-then-confirm sequence.
 */
package com.garlator.wanjiandroid.ui.main.killapp;

import static android.view.accessibility.AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED;
import static android.view.accessibility.AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.base.KillAppWhiteList;
import com.garlator.wanjiandroid.services.KillAppAccessibilityService;
import com.garlator.wanjiandroid.ui.main.killapp.floatwindow.KillAppMainFloatWindow;
import com.garlator.wanjiandroid.ui.main.killapp.floatwindow.KillAppTipFloatWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityService;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = KillAppGridActivityTest.ShadowProcessMemory.class)
public class KillAppGridActivityTest {

    /** The host's memory accounting: the PSS (KB) of each running process. */
    @Implements(ActivityManager.class)
    public static class ShadowProcessMemory extends ShadowActivityManager {
        /**
         * Keyed by pid with PSS in KB; this class's run helper and MainActivityTest's process
         * helper both fill it.
         */
        public static final Map<Integer, Integer> pss = new HashMap<>();

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            // One result per requested pid, in the same order. Only otherPss is set, so
            // getTotalPss equals the registered value.
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                // A pid with no entry unboxes null and throws NullPointerException, so every
                // queried pid must be registered first.
                infos[i].otherPss = pss.get(pids[i]);
            }
            return infos;
        }
    }

    /**
     * Class name the details screen reports in its window events, which the service matches before
     * acting.
     */
    private static final String DETAILS = "com.android.settings.applications.InstalledAppDetails";
    private static final String BUTTON = "android.widget.Button", TEXT = "android.widget.TextView";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Processes for this test instance; run appends to it, and openGrid installs it into the
     * ActivityManager shadow.
     */
    private final List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
    private ActivityController<KillAppGridActivity_> grid;

    @Before
    public void setUp() {
        // The service's running flag is static, so it is cleared before each test.
        KillAppAccessibilityService.running = false;
        KillAppWhiteList.save(app, Collections.singleton("com.example.gamma"));
        // The expected listing is alpha (30 MB) and beta (20 MB). This app has no installed
        // package and gamma is whitelisted, so neither is listed.
        run("com.example.alpha", "Alpha", 0, 30 * 1024);
        run(app.getPackageName(), null, 0, 9000);
        run("com.example.gamma", "Gamma", 0, 9000);
        run("com.example.beta", "Beta", 0, 20 * 1024);
    }

    /** A running process; the package is installed unless label is null (this app, or not installed). */
    private void run(String packageName, String label, int flags, int pssKb) {
        if (label != null) {
            PackageInfo packageInfo = new PackageInfo();
            packageInfo.packageName = packageName;
            packageInfo.applicationInfo = new ApplicationInfo();
            packageInfo.applicationInfo.packageName = packageName;
            packageInfo.applicationInfo.nonLocalizedLabel = label;
            packageInfo.applicationInfo.flags = flags;
            // Installing makes the label and flags visible to the grid through the package
            // manager.
            shadowOf(app.getPackageManager()).installPackage(packageInfo);
        }
        // Pids run from 100 upward, one per process in call order, so each has its own PSS entry.
        int pid = 100 + processes.size();
        processes.add(new ActivityManager.RunningAppProcessInfo(packageName, pid, new String[]{packageName}));
        ShadowProcessMemory.pss.put(pid, pssKb);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the grid, waits for its background load and ticks all when asked. */
    private KillAppGridFragment openGrid(boolean all) throws InterruptedException {
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
        grid = Robolectric.buildActivity(KillAppGridActivity_.class, KillAppGridActivity_.intent(app).get()).setup();
        KillAppGridFragment fragment = grid.get().fragment;
        // The grid loads on another thread. The real sleep gives that thread time and idle
        // delivers its result on the main looper; the loop gives up after 300 rounds, about 3 s of
        // real sleep.
        for (int i = 0; i < 300 && fragment.progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            idle(20);
        }
        // Lets the list settle after the progress bar hides.
        idle(100);
        if (all) {
            // The header check box ticks every listed app.
            fragment.checkBox.performClick();
        }
        return fragment;
    }

    private Intent nextStarted() throws InterruptedException {
        Intent intent = null;
        // Returns null if nothing is started within 300 rounds; callers use the result directly,
        // so a missing launch surfaces as an exception.
        for (int i = 0; i < 300 && intent == null; i++) {
            Thread.sleep(10);
            idle(0);
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent;
    }

    private static AccessibilityNodeInfo node(String id, String className, String text, AccessibilityNodeInfo... children) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setViewIdResourceName(id);
        node.setClassName(className);
        node.setText(text);
        // Nodes are enabled by default; a test disables one to mimic a greyed-out button.
        node.setEnabled(true);
        for (AccessibilityNodeInfo child : children) {
            shadowOf(node).addChild(child);
        }
        return node;
    }

    /** The Settings app shows a screen: the service gets its node tree, then the window event. */
    private static void show(KillAppAccessibilityService service, String className, int type, AccessibilityNodeInfo... views) {
        ((ShadowAccessibilityService) Shadow.extract(service)).setRootInActiveWindow(node(null, "android.widget.FrameLayout", null, views));
        // The node tree is already in place when this event is built and delivered, since the
        // service reads the active window while handling the event.
        AccessibilityEvent event = AccessibilityEvent.obtain(type);
        event.setClassName(className);
        service.onAccessibilityEvent(event);
    }

    private static boolean clicked(AccessibilityNodeInfo node) {
        // A click counts only if ACTION_CLICK was performed on that very node.
        return shadowOf(node).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_CLICK);
    }

    /** The app's details screen, then the confirm dialog (if force stop was pressed). */
    private static boolean forceStop(KillAppAccessibilityService service, String label, String buttonId, String dialog, AccessibilityNodeInfo ok) {
        // The button id differs between device layouts, so callers pass the one the service should
        // match.
        AccessibilityNodeInfo forceStop = node(buttonId, BUTTON, "Force stop");
        show(service, DETAILS, TYPE_WINDOW_STATE_CHANGED, node("android:id/title", TEXT, label), forceStop);
        show(service, dialog, TYPE_WINDOW_STATE_CHANGED, node(null, TEXT, "Cancel"), ok);
        // True only when the service pressed both the force-stop button and the dialog's confirm
        // node.
        return clicked(forceStop) && clicked(ok);
    }

    private KillAppAccessibilityService enableService() {
        // Lists the service's component in the secure ENABLED_ACCESSIBILITY_SERVICES setting;
        // setupService then creates an instance and runs its creation.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, KillAppAccessibilityService.class).flattenToString());
        return Robolectric.setupService(KillAppAccessibilityService.class);
    }

    private boolean shown(Class<? extends View> window) {
        // Scans every view added to the window manager, so a float window counts as shown until it
        // is removed.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (window.isInstance(view)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void cleansTheTickedAppsThroughTheServiceAndShowsTheResult() throws Exception {
        // The service must be enabled before cleaning; without it the grid sends the user to
        // accessibility settings, as a later test shows.
        KillAppAccessibilityService service = enableService();
        KillAppGridFragment fragment = openGrid(false);
        assertEquals(2, fragment.recyclerView.getAdapter().getItemCount());
        assertEquals("2 apps are running in the background", fragment.headerText.getText().toString());

        // Ticking both items one by one also checks the header box.
        fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        fragment.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(0);
        assertTrue(fragment.checkBox.isChecked());
        fragment.cleanButton.performClick();

        // The service opens each app's details in tick order and moves to the next one once the
        // force-stop pair has been clicked.
        for (String label : new String[]{"Alpha", "Beta"}) {
            Intent details = nextStarted();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
            assertEquals("com.example." + label.toLowerCase(), details.getData().getSchemeSpecificPart());
            assertTrue(forceStop(service, label, "com.android.settings:id/right_button", "android.app.AlertDialog",
                    node("android:id/button1", BUTTON, "OK")));
        }
        // After the last app, the next intent goes back to the grid, which receives it as a new
        // intent and ends the run.
        grid.newIntent(nextStarted());
        idle(500);

        // Then the grid starts the result screen, where 30 MB + 20 MB gives the 50 MB freed.
        KillAppResultActivity_ result = Robolectric.buildActivity(KillAppResultActivity_.class, nextStarted()).setup().get();
        idle(300);
        assertEquals("Stopped 2 apps", result.titleView.getText().toString());
        assertEquals("Freed 50 MB of memory", result.memoryView.getText().toString());
        assertFalse(fragment.isCleaning() || shown(KillAppMainFloatWindow.class));
    }

    @Test
    public void noRunningAppsShowTheEmptyState() throws Exception {
        // Clearing the list before openGrid hands an empty process list to the ActivityManager.
        processes.clear();
        KillAppGridFragment fragment = openGrid(false);
        assertEquals(View.VISIBLE, fragment.emptyText.getVisibility());
        assertEquals(View.GONE, fragment.contentLayout.getVisibility());
    }

    @Test
    public void withoutTheServiceCleanShowsTheTipOverTheAccessibilitySettings() throws Exception {
        // No enableService call here, so the service is not listed as enabled.
        KillAppGridFragment fragment = openGrid(true);
        fragment.cleanButton.performClick();

        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextStarted().getAction());
        assertTrue(shown(KillAppTipFloatWindow.class));
        assertFalse(fragment.isCleaning());
        // Coming back from settings resumes the grid, which removes the tip window after a delay.
        grid.pause().resume();
        idle(500);
        assertFalse(shown(KillAppTipFloatWindow.class));
    }

    @Test
    public void aRecreatedScreenKeepsOneGrid() throws Exception {
        openGrid(false);
        // Recreation must not add a second fragment view on top of the restored one.
        grid.recreate();
        ViewGroup container = (ViewGroup) grid.get().findViewById(R.id.container);
        assertEquals(1, container.getChildCount());
        assertEquals(grid.get().fragment.getView(), container.getChildAt(0));
    }

    @Test
    public void systemAppsNamesToSkipAndUninstalledPackagesAreNotListed() throws Exception {
        // A system app, an app whose label is skipped by name, and a process whose package is not
        // installed all stay out, so the count stays at 2.
        run("com.example.phone", "Phone", ApplicationInfo.FLAG_SYSTEM, 1000);
        run("com.example.keys", "Keyboard Pro", 0, 1000);
        run("com.example.gone", null, 0, 1000);
        assertEquals(2, openGrid(false).recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void theServiceActsOnlyOnItsStepPassesOverStoppedAppsAndFollowsSmartisanRules() throws Exception {
        KillAppAccessibilityService service = enableService();
        // start queues the packages in order; the service only acts on events that fit its current
        // step.
        KillAppAccessibilityService.start(Arrays.asList("com.example.alpha", "com.example.beta"));
        AccessibilityNodeInfo ok = node("android:id/button1", BUTTON, "OK");
        // Three events are each ignored: a confirm dialog before any force stop, a details screen
        // sent as a content change, and a force-stop button under another window class.
        show(service, "android.app.AlertDialog", TYPE_WINDOW_STATE_CHANGED, ok);
        AccessibilityNodeInfo forceStop = node("com.android.settings:id/right_button", BUTTON, "Force stop");
        show(service, DETAILS, TYPE_WINDOW_CONTENT_CHANGED, node("android:id/title", TEXT, "Alpha"), forceStop);
        show(service, "android.widget.LinearLayout", TYPE_WINDOW_STATE_CHANGED, forceStop);
        assertFalse(clicked(ok) || clicked(forceStop));

        // force stop greyed out: the app is stopped already
        forceStop.setEnabled(false);
        // A disabled force-stop button means the app is already stopped. The service skips it,
        // records nothing and opens the next package's details.
        show(service, DETAILS, TYPE_WINDOW_STATE_CHANGED, node("android:id/title", TEXT, "Alpha"), forceStop);
        assertFalse(clicked(forceStop));
        assertEquals("com.example.beta", nextStarted().getData().getSchemeSpecificPart());
        assertTrue(KillAppAccessibilityService.stopped.isEmpty() && KillAppAccessibilityService.running);

        // A different device model switches the service to other identifiers: a force_stop_button
        // id, a MenuDialog window class and an OK node found by text alone.
        ShadowBuild.setModel("Smartisan OD103");
        service = enableService();
        KillAppAccessibilityService.start(Collections.singletonList("com.example.alpha"));
        assertTrue(forceStop(service, "Alpha", "com.android.settings:id/force_stop_button", "smartisanos.app.MenuDialog",
                node(null, TEXT, "OK")));
        // stopped lists only the apps whose force stop was confirmed.
        assertEquals(Collections.singletonList("com.example.alpha"), KillAppAccessibilityService.stopped);
    }

    @Test
    public void backWhileCleaningStopsTheServiceAndTheCountComesBack() throws Exception {
        enableService();
        KillAppGridFragment fragment = openGrid(true);
        fragment.cleanButton.performClick();
        assertTrue(fragment.isCleaning() && KillAppAccessibilityService.running && shown(KillAppMainFloatWindow.class));

        // Back during cleaning is consumed: it ends the cleaning and stops the service, but keeps
        // the activity open.
        assertTrue(grid.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(fragment.isCleaning() || KillAppAccessibilityService.running || grid.get().isFinishing());
        // After a delay, the header and the clean button return and the float window is gone.
        idle(1000);
        assertEquals(View.VISIBLE, fragment.headerText.getVisibility());
        assertTrue(fragment.cleanButton.isEnabled());
        assertFalse(shown(KillAppMainFloatWindow.class));
    }
}
