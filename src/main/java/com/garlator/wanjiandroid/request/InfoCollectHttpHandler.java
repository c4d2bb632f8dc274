/*
 * Reports the phone and the app to the server. The body starts from the JSON object that
 * UpdateHttpHandler.appVersion builds and adds the system, OS, network type, operator name and SD
 * card state from OSHelper and NetworkHelper. Success means only that the answer carried data.
 */
package com.garlator.wanjiandroid.request;

import android.content.Context;
import android.content.pm.PackageManager;

import com.garlator.wanjiandroid.base.NetworkHelper;
import com.garlator.wanjiandroid.base.OSHelper;
import com.garlator.wanjiandroid.configs.urls.BaseUrls;

import org.json.JSONException;
import org.json.JSONObject;

import javax.inject.Inject;

/**
 * Sends the phone's and the app's facts to the server.
 */
public class InfoCollectHttpHandler extends BaseHttpHandler {

    private final Context context;
    private final NetworkHelper networkHelper;
    private final OSHelper osHelper;

    @Inject
    public InfoCollectHttpHandler(BaseUrls baseUrls, Context context, NetworkHelper networkHelper, OSHelper osHelper) {
        super(baseUrls);
        this.context = context;
        this.networkHelper = networkHelper;
        this.osHelper = osHelper;
    }

    /**
     * True when the server took them.
     */
    public boolean collect() {
        try {
            // appVersion can throw NameNotFoundException, which the catch below turns into false
            // before anything is sent.
            JSONObject info = UpdateHttpHandler.appVersion(context)
                    .put("system", osHelper.getSystemInfo())
                    .put("os", OSHelper.getOsInfo())
                    .put("network", networkHelper.getNetworkType())
                    .put("isp", networkHelper.getIspName())
                    .put("sdcard", OSHelper.isSdcardMounted());
            // Any data in the answer counts as accepted; a null from UpdateHttpHandler.data, which
            // also covers an unreachable server, gives false.
            return UpdateHttpHandler.data(post(BaseUrls.INFO_COLLECT, info.toString())) != null;
        } catch (PackageManager.NameNotFoundException | JSONException e) {
            return false;
        }
    }
}
