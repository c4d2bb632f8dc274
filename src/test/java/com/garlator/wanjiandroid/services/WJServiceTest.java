/*
 * Tests the WJService_ intent service. Each test starts an action through the generated intent
 * builder, then handles the recorded intent synchronously on a fresh service. The result is then
 * read from the event it posted on the Otto bus, the JSON bodies WJServiceEndpoints.INFO collects,
 * the stored preferences or KillAppWhiteList. StandInServer is started before each test, and a
 * subscriber records every AppUpdateEvent and DialogPopEvent posted.
 */
package com.garlator.wanjiandroid.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.base.KillAppWhiteList;
import com.garlator.wanjiandroid.otto.BusProvider;
import com.garlator.wanjiandroid.otto.event.AppUpdateEvent;
import com.garlator.wanjiandroid.otto.event.DialogPopEvent;
import com.garlator.wanjiandroid.prefs.OtherPref_;
import com.garlator.wanjiandroid.stub.StandInServer;
import com.garlator.wanjiandroid.stub.WJServiceEndpoints;
import com.garlator.wanjiandroid.ui.TestActivity;
import com.garlator.wanjiandroid.ui.base.dialog.DialogPop;
import com.squareup.otto.Subscribe;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WJServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> events = new ArrayList<>();
    private final Object subscriber = new Object() {
        @Subscribe
        public void update(AppUpdateEvent event) {
            events.add(event);
        }

        @Subscribe
        public void dialogPop(DialogPopEvent event) {
            events.add(event);
        }
    };

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        BusProvider.getInstance().getBus().register(subscriber);
    }

    @After
    public void tearDown() {
        BusProvider.getInstance().getBus().unregister(subscriber);
    }

    /** Starts the intent as the screens do and lets the started service handle it. */
    private Object run(WJService_.IntentBuilder_ builder) {
        // start() is only recorded by Robolectric. The next line creates a fresh service for that
        // intent and runs handleIntent on the test thread.
        builder.start();
        Robolectric.buildIntentService(WJService_.class, shadowOf(app).getNextStartedService())
                .create().handleIntent();
        // Events from earlier runs in the same test stay in the list, so a run that posts nothing
        // returns the previous event, or null if there is none.
        return events.isEmpty() ? null : events.get(events.size() - 1);
    }

    @Test
    public void infoCollectSendsTheFacts() throws Exception {
        // The index of the body this run adds, so entries left by earlier runs do not matter.
        int before = WJServiceEndpoints.INFO.size();
        run(WJService_.intent(app).action("actionInfoCollect"));

        JSONObject info = new JSONObject(WJServiceEndpoints.INFO.get(before));
        assertEquals("1.2.1", info.getString("versionName"));
        assertEquals(121, info.getInt("versionCode"));
        assertTrue(info.getString("os").startsWith("Android "));
        assertTrue(info.has("network"));
    }

    @Test
    public void startUpAndSettingsChecksFindTheNewerVersion() {
        AppUpdateEvent event = (AppUpdateEvent) run(WJService_.intent(app).defaultAction());
        assertTrue(event.hasUpdate);
        assertEquals("1.2.2", event.versionName);
        assertTrue(new OtherPref_(app).hasNewVersion().get());

        // Unlike the first check, the settings check is also asserted to carry the change log and
        // the download address.
        event = (AppUpdateEvent) run(WJService_.intent(app).checkUpdate());
        assertTrue(event.hasUpdate);
        assertEquals("1.2.2", event.versionName);
        assertEquals("Faster deep clean. Fewer false traffic alerts.", event.changeLog);
        assertEquals("http://127.0.0.1:18765/download/wanjiandroid-1.2.2.apk", event.downloadUrl);
    }

    @Test
    public void theNewestVersionHasNoUpdateAndClearsTheMark() {
        new OtherPref_(app).edit().hasNewVersion().put(true).apply();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // With the installed versionCode raised to 122, the reported 1.2.2 no longer counts as
        // newer.
        info.versionCode = 122;

        AppUpdateEvent event = (AppUpdateEvent) run(WJService_.intent(app).defaultAction());
        assertFalse(event.hasUpdate);
        assertFalse(new OtherPref_(app).hasNewVersion().get());
    }

    @Test
    public void whiteListIsKept() {
        run(WJService_.intent(app).action("actionUpdateKillAppWhiteList"));
        assertTrue(KillAppWhiteList.get(app).contains("com.android.systemui"));
        assertEquals(4, KillAppWhiteList.get(app).size());
    }

    @Test
    public void dialogPopShowsTheFirstItemAndReportsClickAndCancel() {
        // The event carries the response that DialogPop builds its title and buttons from.
        DialogPopEvent event = (DialogPopEvent) run(WJService_.intent(app).action("ActionDialogPop"));
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        final List<String> reported = new ArrayList<>();
        DialogPop.DialogPopListener listener = new DialogPop.DialogPopListener() {
            @Override
            public void doClick(int position) {
                reported.add("click " + position);
            }

            @Override
            public void doCancel() {
                reported.add("cancel");
            }
        };

        DialogPop pop = new DialogPop(activity, event.response, listener);
        // DialogPop shows itself from its constructor; no show() call is made.
        assertTrue(pop.isShowing());
        assertEquals("Keep your phone fast", ((TextView) pop.findViewById(R.id.dialogPopTitle)).getText().toString());
        LinearLayout buttons = (LinearLayout) pop.findViewById(R.id.dialogPopButtons);
        assertEquals(1, buttons.getChildCount());
        assertEquals("OK", ((TextView) buttons.getChildAt(0)).getText().toString());
        buttons.getChildAt(0).performClick();
        // Clicking the only button reports position 0; idling the looper completes the dismissal.
        ShadowLooper.idleMainLooper();
        assertFalse(pop.isShowing());

        pop = new DialogPop(activity, event.response, listener);
        assertSame(pop, ShadowDialog.getLatestDialog());
        // Cancelling reports through doCancel; the final list proves one click and one cancel, in
        // that order.
        pop.cancel();
        ShadowLooper.idleMainLooper();
        assertEquals("[click 0, cancel]", reported.toString());
    }
}
