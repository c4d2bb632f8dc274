/*
 * Posts this app's versionCode and versionName as a JSON text to BaseUrls.UPDATE and turns the
 * answer into an AppUpdateEvent. check calls appVersion, then the inherited post, then data, which
 * drops failed answers, and then parses the JSON. Every failure ends in null: no answer, a state
 * other than "1", a failed package lookup or bad JSON.
 */
package com.garlator.wanjiandroid.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.garlator.wanjiandroid.configs.urls.BaseUrls;
import com.garlator.wanjiandroid.otto.event.AppUpdateEvent;
import com.garlator.wanjiandroid.request.response.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

import javax.inject.Inject;

/**
 * Asks the server whether a newer version than this app's is out.
 */
public class UpdateHttpHandler extends BaseHttpHandler {

    private final Context context;

    @Inject
    public UpdateHttpHandler(BaseUrls baseUrls, Context context) {
        super(baseUrls);
        this.context = context;
    }

    /**
     * The answer, null when the server gives none.
     */
    public AppUpdateEvent check() {
        try {
            // The body looks like {"versionCode":12,"versionName":"1.2"}; a null response, or one
            // with state "0", makes data return null, and check returns null too.
            String data = data(post(BaseUrls.UPDATE, appVersion(context).toString()));
            if (data == null) {
                return null;
            }
            JSONObject answer = new JSONObject(data);
            AppUpdateEvent event = new AppUpdateEvent();
            // getBoolean throws JSONException when hasUpdate is absent or not a boolean, so such
            // an answer gives null rather than an event with hasUpdate false; the next three
            // fields fall back to null when their key is absent.
            event.hasUpdate = answer.getBoolean("hasUpdate");
            event.versionName = answer.optString("versionName", null);
            event.changeLog = answer.optString("changeLog", null);
            event.downloadUrl = answer.optString("downloadUrl", null);
            return event;
        } catch (PackageManager.NameNotFoundException | JSONException e) {
            return null;
        }
    }

    /**
     * This app's versionCode and versionName.
     */
    static JSONObject appVersion(Context context) throws PackageManager.NameNotFoundException, JSONException {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        return new JSONObject().put("versionCode", info.versionCode).put("versionName", info.versionName);
    }

    /**
     * The data of a successful answer (state "1"), else null.
     */
    static String data(BaseResponse response) {
        // Putting "1" on the left means a response whose state is null counts as failed instead of
        // throwing NullPointerException.
        return response != null && "1".equals(response.state) ? response.data : null;
    }
}
