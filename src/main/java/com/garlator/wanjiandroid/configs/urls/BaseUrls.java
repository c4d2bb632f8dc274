package com.garlator.wanjiandroid.configs.urls;

import android.content.Context;

import com.garlator.wanjiandroid.R;

import javax.inject.Inject;

/**
 * The app server's addresses. The server is named by the setting server_url (res/values/config.xml),
 * which points at this machine.
 */
public class BaseUrls {

    public static final String SPEED_DOWNLOAD = "speed/download";
    public static final String SPEED_PING = "speed/ping";
    public static final String SPEED_SCORE = "speed/score";
    public static final String FEEDBACK = "feedback";
    public static final String INFO_COLLECT = "info/collect";
    public static final String UPDATE = "app/update";
    public static final String KILL_APP_WHITE_LIST = "killapp/whitelist";
    public static final String DIALOG_POP = "dialog/pop";

    private final String server;

    @Inject
    public BaseUrls(Context context) {
        server = context.getString(R.string.server_url);
    }

    /**
     * The full address of an endpoint, e.g. url(SPEED_PING).
     */
    public String url(String path) {
        return server + path;
    }
}
