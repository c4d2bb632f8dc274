package com.garlator.wanjiandroid.request;

import com.garlator.wanjiandroid.configs.urls.BaseUrls;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Fetches the packages that the deep clean and the accelerate must never stop.
 */
public class KillAppWhiteListHttpHandler extends BaseHttpHandler {

    @Inject
    public KillAppWhiteListHttpHandler(BaseUrls baseUrls) {
        super(baseUrls);
    }

    /**
     * The package names, null when the server gives no answer.
     */
    public List<String> getWhiteList() {
        String data = UpdateHttpHandler.data(post(BaseUrls.KILL_APP_WHITE_LIST, "{}"));
        if (data == null) {
            return null;
        }
        try {
            return strings(new JSONArray(data));
        } catch (JSONException e) {
            return null;
        }
    }

    static List<String> strings(JSONArray array) throws JSONException {
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            strings.add(array.getString(i));
        }
        return strings;
    }
}
