package com.garlator.wanjiandroid.request.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's feedback and the e-mail (may be empty) to answer it at.
 */
public class FeedbackCommitRequest {

    public String content;

    public String email;

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
            json.put("email", email);
        } catch (JSONException e) {
            // put throws only for a null name or a non-finite number
        }
        return json.toString();
    }
}
