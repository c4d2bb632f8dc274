package com.garlator.wanjiandroid.components.stat;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Session bounds for the analytics SDK: each screen reports its resume and pause.
 */
public class UmAgent {

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }
}
