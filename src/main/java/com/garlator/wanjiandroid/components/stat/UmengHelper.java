package com.garlator.wanjiandroid.components.stat;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Named user actions for the analytics SDK.
 */
public class UmengHelper {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
