/*
 * STAND-IN for the analytics SDK, which no registry serves. It sends nothing anywhere: it records
 * what it is given (screen resumes and pauses, named events) so that the app's calls run and can
 * be read back.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {

    /** What was reported, in order: "resume:Class", "pause:Class" or "event:id". */
    public static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<String>());

    public static void onResume(Context context) {
        RECORDED.add("resume:" + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        RECORDED.add("pause:" + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId) {
        RECORDED.add("event:" + eventId);
    }
}
