/*
 * STAND-IN (part of the server stand-in) for the feedback endpoint: it keeps each feedback it
 * receives (its content and e-mail) and answers state "1" and data "1" once it has stored it.
 */
package com.garlator.wanjiandroid.stub;

import com.garlator.wanjiandroid.configs.urls.BaseUrls;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FeedbackEndpoints {

    /** The feedback stored, each {"content", "email"} as a JSON text, in order. */
    public static final List<String> FEEDBACK = Collections.synchronizedList(new ArrayList<String>());

    private FeedbackEndpoints() {
    }

    static void register(StandInServer server) {
        server.route(BaseUrls.FEEDBACK, exchange -> {
            JSONObject feedback;
            try {
                JSONObject received = new JSONObject(StandInServer.body(exchange));
                feedback = new JSONObject().put("content", received.getString("content"))
                        .put("email", received.optString("email"));
            } catch (JSONException e) {
                StandInServer.reply(exchange, 400, "{\"state\":\"0\",\"data\":\"no feedback\"}");
                return;
            }
            FEEDBACK.add(feedback.toString());
            StandInServer.reply(exchange, 200, "{\"state\":\"1\",\"data\":\"1\"}");
        });
    }
}
