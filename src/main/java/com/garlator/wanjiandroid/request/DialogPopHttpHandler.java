/*
 * Fetches the pop-up dialog list by posting an empty JSON object and decodes the answer's data,
 * which is expected to be an array of objects each with a title, a content and a buttons array. It
 * reuses the data extraction of UpdateHttpHandler and the string-array decoding of
 * KillAppWhiteListHttpHandler.
 */
package com.garlator.wanjiandroid.request;

import com.garlator.wanjiandroid.configs.urls.BaseUrls;
import com.garlator.wanjiandroid.request.response.DialogPopConfigResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Fetches the configuration of the pop-up dialog the main screen shows.
 */
public class DialogPopHttpHandler extends BaseHttpHandler {

    @Inject
    public DialogPopHttpHandler(BaseUrls baseUrls) {
        super(baseUrls);
    }

    /**
     * The configuration, null when the server gives no answer.
     */
    public DialogPopConfigResponse getConfig() {
        // A null here means there was no answer or no data.
        String data = UpdateHttpHandler.data(post(BaseUrls.DIALOG_POP, "{}"));
        if (data == null) {
            return null;
        }
        try {
            // An empty array gives a response with an empty list, not null.
            JSONArray array = new JSONArray(data);
            DialogPopConfigResponse response = new DialogPopConfigResponse();
            response.data = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // One item without title, content or buttons throws, and the whole configuration
                // becomes null; nothing is partly decoded.
                JSONObject item = array.getJSONObject(i);
                DialogPopConfigResponse.Data pop = new DialogPopConfigResponse.Data();
                pop.title = item.getString("title");
                pop.content = item.getString("content");
                pop.buttons = KillAppWhiteListHttpHandler.strings(item.getJSONArray("buttons"));
                // The dialogs keep the server's order.
                response.data.add(pop);
            }
            return response;
        } catch (JSONException e) {
            return null;
        }
    }
}
