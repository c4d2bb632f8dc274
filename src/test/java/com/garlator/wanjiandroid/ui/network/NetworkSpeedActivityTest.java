/*
 * Drives the speed-test screen under Robolectric against the server that StandInServer starts
 * before each test. The tests check the network label, the warning dialog for mobile or no
 * network, a full run with its score, stopping a second run, and how showScoreResult renders
 * replies. open() sets the active network on the shadow ConnectivityManager before the activity is
 * set up, so the label reflects the type chosen there. A run works on activity.measureThread and
 * its view changes show only after the main looper runs, so await() and idle() keep pumping that
 * looper while the test thread waits.
 */
package com.garlator.wanjiandroid.ui.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.request.response.BaseResponse;
import com.garlator.wanjiandroid.stub.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class NetworkSpeedActivityTest {

    @Before
    public void startServer() throws Exception {
        // Runs before every test so a run's requests have a server to reach on the loopback.
        StandInServer.start();
    }

    /** The screen as MainBtnView starts it, on a host whose active network is of the given type. */
    private static ActivityController<NetworkSpeedActivity_> open(Integer networkType) {
        Context app = RuntimeEnvironment.getApplication();
        // A null type leaves the host with no active network at all, which the screen reports as
        // "unknown"; any other type installs a CONNECTED NetworkInfo of that type.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                networkType == null ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        networkType, 0, true, NetworkInfo.State.CONNECTED));
        // setup() takes the activity through create, start and resume, so the label and button are
        // in place when this returns.
        return Robolectric.buildActivity(NetworkSpeedActivity_.class, NetworkSpeedActivity_.intent(app).get()).setup();
    }

    private static String text(NetworkSpeedActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Advances the paused main looper's clock by 50 ms and runs every task due in that window,
        // including delayed posts and animation frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper (the needle's animations included) until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls for at most 20 s of wall time; each round runs 50 ms of looper time, then sleeps
        // 10 ms so the measuring thread gets real time to progress.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void onWifiATapMeasuresAndShowsTheScoreAndASecondTapCancels() throws Exception {
        NetworkSpeedActivity_ activity = open(ConnectivityManager.TYPE_WIFI).get();
        TextView button = (TextView) activity.findViewById(R.id.speed_measure);
        assertEquals("Current network: Wi-Fi", text(activity, R.id.network_type));

        button.performClick();
        assertEquals("Testing… tap to stop", button.getText().toString());
        // The score line is the last thing a run shows, so once it starts with "Faster than" the
        // speed, delay and jitter fields are filled.
        await(() -> text(activity, R.id.score).startsWith("Faster than"));
        int speed = Integer.parseInt(text(activity, R.id.speed));
        assertTrue(speed > 0);
        // The speed and bps fields must show the same whole number.
        assertEquals(String.valueOf(speed), text(activity, R.id.bps));
        assertTrue(Integer.parseInt(text(activity, R.id.delay)) >= 0);
        assertTrue(Integer.parseInt(text(activity, R.id.jitter)) >= 0);
        Matcher score = Pattern.compile("Faster than (\\d+)% of the tests so far").matcher(text(activity, R.id.score));
        assertTrue(score.matches());
        // The server's share is below * 100 / earlier count, with below never more than the count,
        // so it cannot exceed 100. The first submission gets 100; one earlier slower score gives 1
        // * 100 / 1 = 100, one earlier faster score gives 0.
        assertTrue(Integer.parseInt(score.group(1)) <= 100);
        assertEquals("Test again", button.getText().toString());

        // the next run can be stopped once it reports; nothing of it shows afterwards
        button.performClick();
        // The second tap is sent only after the button accepts clicks again.
        await(button::isClickable);
        button.performClick();
        // Waits at most 5 s for the thread; idle() then runs what it posted before ending, so the
        // reset values are on screen before they are read.
        activity.measureThread.join(5000);
        idle();
        assertFalse(activity.measureThread.isAlive());
        assertEquals("Test again", button.getText().toString());
        // A stopped run leaves speed and delay at "0" and the score hidden, not the figures of the
        // earlier run.
        assertEquals("0", text(activity, R.id.speed));
        assertEquals("0", text(activity, R.id.delay));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.score).getVisibility());
    }

    @Test
    public void on3gOrWithoutNetworkTheWarningComesFirst() throws Exception {
        ActivityController<NetworkSpeedActivity_> mobile = open(ConnectivityManager.TYPE_MOBILE);
        TextView button = (TextView) mobile.get().findViewById(R.id.speed_measure);
        assertEquals("Current network: mobile", text(mobile.get(), R.id.network_type));
        button.performClick();
        // getLatestDialog returns the most recently shown dialog, here the warning raised by the
        // tap.
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) warning.findViewById(android.R.id.message)).getText().toString().contains("mobile network"));
        assertEquals("Cancel", warning.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Yes", warning.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Cancel must leave the screen idle with the button still reading "Start test".
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Start test", button.getText().toString());
        button.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Testing… tap to stop", button.getText().toString());
        // The mobile screen is torn down and its thread given up to 5 s before the second screen
        // opens, so two runs never overlap.
        mobile.pause().stop().destroy();
        mobile.get().measureThread.join(5000);

        NetworkSpeedActivity_ none = open(null).get();
        assertEquals("Current network: unknown", text(none, R.id.network_type));
        none.findViewById(R.id.speed_measure).performClick();
        warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) warning.findViewById(android.R.id.message)).getText().toString().contains("no network"));
        // Without a network the warning offers only one button; its negative button is hidden.
        assertEquals(View.GONE, warning.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Start test", text(none, R.id.speed_measure));
        // measureThread stays null, showing the no-network warning's button never starts a run.
        assertEquals(null, none.measureThread);
    }

    /**
     * Builds a reply by hand so showScoreResult can be fed states and data without any server.
     */
    private static BaseResponse reply(String state, String data) {
        BaseResponse response = new BaseResponse();
        response.state = state;
        response.data = data;
        return response;
    }

    /**
     * A state "1" reply shows data as the percentage: "-3" is raised to "0", and text that is not
     * a number, such as "n/a", is shown as it is. State "0" or a null reply hides the score view.
     */
    @Test
    public void theScoreShowsASuccessfulReplyNoLowerThanZeroAndHidesOnFailure() {
        NetworkSpeedActivity_ activity = open(ConnectivityManager.TYPE_WIFI).get();
        View score = activity.findViewById(R.id.score);
        score.setVisibility(View.VISIBLE);  // as while a run's reply is awaited
        activity.showScoreResult(reply("1", "-3"));
        // Runs anything the call posted to the main looper before the text is read.
        idle();
        assertEquals("Faster than 0% of the tests so far", text(activity, R.id.score));
        activity.showScoreResult(reply("1", "n/a"));
        idle();
        assertEquals("Faster than n/a% of the tests so far", text(activity, R.id.score));
        activity.showScoreResult(reply("0", "50"));
        idle();
        assertEquals(View.INVISIBLE, score.getVisibility());
        score.setVisibility(View.VISIBLE);
        activity.showScoreResult(null);
        idle();
        assertEquals(View.INVISIBLE, score.getVisibility());
    }
}
