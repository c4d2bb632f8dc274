package com.garlator.wanjiandroid.ui.network;

import android.content.Context;

import com.garlator.wanjiandroid.configs.urls.BaseUrls;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Measures the connection against the app's server: delay and jitter from timed round trips to
 * SPEED_PING, then the download speed from the bytes of SPEED_DOWNLOAD read within a bounded time.
 * The listener hears each step from this thread; after cancel() it hears only onMeasureReset.
 */
public class MeasureNetworkThread extends Thread {

    public interface NetworkMeasureListener {
        /** speed in bytes per second; measured tells whether a speed has been measured yet. */
        void onSpeedMeasured(int speed, boolean measured);

        /** The run is over; startAngle is where the needle stands. */
        void onFinalSpeed(float startAngle);

        void onMeasureReset();

        void onMeasureError();
    }

    private static final int PINGS = 5;
    /** The round trips are spread over time, as jitter is their change over time. */
    private static final long PING_INTERVAL_MS = 100;
    private static final int TIMEOUT_MS = 5000;
    /** The download stops after this long even when the server has more to send. */
    private static final long DOWNLOAD_NS = 3000000000L;
    private static final long REPORT_NS = 250000000L;
    /** The needle's sweep, reached at FULL_SCALE bytes per second. */
    private static final float MAX_ANGLE = 240f;
    private static final long FULL_SCALE = 10L * 1024 * 1024;

    private NetworkMeasureListener listener;
    private BaseUrls urls;
    private volatile boolean cancelled;
    private volatile int speed, delay, jitter;
    private volatile float startAngle, currentAngle;

    /**
     * The listener is the screen; the server's address comes from its settings.
     */
    public void setListener(NetworkMeasureListener listener) {
        this.listener = listener;
        urls = new BaseUrls((Context) listener);
    }

    public void cancel() {
        cancelled = true;
    }

    /** KB per second over the whole download. */
    public int getSpeed() {
        return speed;
    }

    /** The mean round trip, ms. */
    public int getDelay() {
        return delay;
    }

    /** The mean change between consecutive round trips, ms. */
    public int getJitter() {
        return jitter;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public float getCurrentAngle() {
        return currentAngle;
    }

    @Override
    public void run() {
        try {
            report(0, false);
            measureDelay();
            if (!cancelled) {
                measureSpeed();
            }
            if (!cancelled) {
                listener.onFinalSpeed(currentAngle);
            }
        } catch (IOException e) {
            if (!cancelled) {
                listener.onMeasureError();
            }
        }
        if (cancelled) {
            listener.onMeasureReset();
        }
    }

    private void report(long bytesPerSecond, boolean measured) {
        startAngle = currentAngle;
        currentAngle = MAX_ANGLE * Math.min(bytesPerSecond, FULL_SCALE) / FULL_SCALE;
        listener.onSpeedMeasured((int) Math.min(bytesPerSecond, Integer.MAX_VALUE), measured);
    }

    private void measureDelay() throws IOException {
        long total = 0, changes = 0, last = -1;
        for (int i = 0; i < PINGS && !cancelled; i++) {
            if (i > 0) {
                pause();
            }
            long start = System.nanoTime();
            InputStream in = open(BaseUrls.SPEED_PING);
            while (in.read() >= 0) {
                // the answer is read to its end so the whole round trip is timed
            }
            in.close();
            long roundTrip = (System.nanoTime() - start) / 1000000;
            total += roundTrip;
            if (last >= 0) {
                changes += Math.abs(roundTrip - last);
            }
            last = roundTrip;
        }
        delay = (int) (total / PINGS);
        jitter = (int) (changes / (PINGS - 1));
    }

    private static void pause() {
        try {
            Thread.sleep(PING_INTERVAL_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void measureSpeed() throws IOException {
        InputStream in = open(BaseUrls.SPEED_DOWNLOAD);
        byte[] buffer = new byte[8192];
        long start = System.nanoTime(), lastReport = start, bytes = 0, elapsed = 0;
        for (int n; !cancelled && elapsed < DOWNLOAD_NS && (n = in.read(buffer)) >= 0; ) {
            bytes += n;
            long now = System.nanoTime();
            elapsed = now - start;
            if (now - lastReport >= REPORT_NS) {
                lastReport = now;
                report(perSecond(bytes, elapsed), true);
            }
        }
        in.close();
        speed = (int) (perSecond(bytes, elapsed) / 1024);
        if (!cancelled) {
            report(perSecond(bytes, elapsed), true);
        }
    }

    private static long perSecond(long bytes, long nanos) {
        return bytes * 1000000000L / Math.max(nanos, 1);
    }

    private InputStream open(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(urls.url(path)).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException(path + ": " + connection.getResponseCode());
        }
        return connection.getInputStream();
    }
}
