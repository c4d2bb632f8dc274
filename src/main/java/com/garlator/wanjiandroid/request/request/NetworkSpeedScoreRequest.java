package com.garlator.wanjiandroid.request.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A measured speed (KB/s) sent to the server for scoring, with the connection it was measured on.
 */
public class NetworkSpeedScoreRequest {

    public String score;

    /** "WIFI" on Wi-Fi, else the mobile operator's name. */
    public String ISP;

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("score", score);
            json.put("ISP", ISP);
        } catch (JSONException e) {
            // put throws only for a null name or a non-finite number
        }
        return json.toString();
    }
}
