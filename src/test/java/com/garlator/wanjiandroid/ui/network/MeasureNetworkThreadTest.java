/*
 * Checks that a speed measurement against an unreachable server ends in a reported error. The
 * listener is also a Context whose resources redirect the server address. It records each callback
 * as a string, and the test compares that record once the measuring thread has ended.
 */
package com.garlator.wanjiandroid.ui.network;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.garlator.wanjiandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MeasureNetworkThreadTest {

    /** A screen whose server setting names a loopback port where nothing listens. */
    static class DeadServerScreen extends ContextWrapper implements MeasureNetworkThread.NetworkMeasureListener {
        /**
         * Callbacks in arrival order; read only after join, so the thread's writes are visible by
         * then.
         */
        final List<String> heard = new ArrayList<>();

        DeadServerScreen(Context base) {
            super(base);
        }

        @Override
        public Resources getResources() {
            Resources real = getBaseContext().getResources();
            return new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
                @Override
                public String getString(int id) {
                    // Only server_url is replaced; every other id reads the real resources.
                    return id == R.string.server_url ? "http://127.0.0.1:1/" : super.getString(id);
                }
            };
        }

        public void onSpeedMeasured(int speed, boolean measured) {
            heard.add("speed " + speed + " " + measured);
        }

        public void onFinalSpeed(float startAngle) {
            heard.add("final");
        }

        public void onMeasureReset() {
            heard.add("reset");
        }

        public void onMeasureError() {
            heard.add("error");
        }
    }

    @Test
    public void aConnectionErrorIsReportedAfterTheReportThatFreesTheButton() throws Exception {
        DeadServerScreen screen = new DeadServerScreen(RuntimeEnvironment.getApplication());
        MeasureNetworkThread thread = new MeasureNetworkThread();
        thread.setListener(screen);
        thread.start();
        // Waits at most 10 s; a thread still running then would leave the list short and fail the
        // assertion.
        thread.join(10000);
        // A zero, unmeasured speed report comes first, then the error; no final or reset call is
        // expected.
        assertEquals(Arrays.asList("speed 0 false", "error"), screen.heard);
    }
}
