/*
 * STAND-IN for the app server's speed-test endpoints (part of StandInServer): a round trip to time,
 * a bounded download to time, and the score of a submitted speed, which is the share (in %) of the
 * earlier submissions that it beats.
 */
package com.garlator.wanjiandroid.stub;

import com.garlator.wanjiandroid.configs.urls.BaseUrls;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

final class SpeedEndpoints {

    /** What one download sends: enough to time on a slow link, quick over the loopback. */
    private static final int DOWNLOAD_BYTES = 4 * 1024 * 1024;

    private static final List<Double> scores = new ArrayList<>();

    private SpeedEndpoints() {
    }

    static void register(StandInServer server) {
        byte[] chunk = new byte[64 * 1024];
        new Random().nextBytes(chunk);
        server.route(BaseUrls.SPEED_PING, exchange ->
                StandInServer.reply(exchange, 200, "{\"state\":\"1\",\"data\":" + System.currentTimeMillis() + "}"));
        server.route(BaseUrls.SPEED_DOWNLOAD, exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, DOWNLOAD_BYTES);
            OutputStream out = exchange.getResponseBody();
            for (int sent = 0; sent < DOWNLOAD_BYTES; sent += chunk.length) {
                out.write(chunk, 0, Math.min(chunk.length, DOWNLOAD_BYTES - sent));
            }
            out.close();
        });
        server.route(BaseUrls.SPEED_SCORE, exchange -> {
            double score;
            try {
                score = Double.parseDouble(new JSONObject(StandInServer.body(exchange)).getString("score"));
            } catch (JSONException | NumberFormatException e) {
                StandInServer.reply(exchange, 400, "{\"state\":\"0\",\"data\":\"no score\"}");
                return;
            }
            StandInServer.reply(exchange, 200, "{\"state\":\"1\",\"data\":" + beaten(score) + "}");
        });
    }

    /** The share of earlier submissions below score (100 for the first), then score joins them. */
    private static synchronized int beaten(double score) {
        int below = 0;
        for (double earlier : scores) {
            if (earlier < score) {
                below++;
            }
        }
        int share = scores.isEmpty() ? 100 : below * 100 / scores.size();
        scores.add(score);
        return share;
    }
}
