package com.garlator.wanjiandroid.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import javax.inject.Inject;

/**
 * The phone's connection as the screens name it.
 */
public class NetworkHelper {

    private final Context context;

    @Inject
    public NetworkHelper(Context context) {
        this.context = context;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * 1 for Wi-Fi, 0 for a mobile connection (ConnectivityManager's TYPE_* values), -1 without one.
     */
    public static int getConnectionType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * "wifi", "3g" for a mobile connection, "non" when there is none.
     */
    public String getNetworkType() {
        switch (getConnectionType(context)) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "3g";
            default:
                return "non";
        }
    }

    /**
     * The mobile operator's name, empty when the phone reports none.
     */
    public String getIspName() {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager == null ? null : manager.getNetworkOperatorName();
        return name == null ? "" : name;
    }
}
