package com.garlator.wanjiandroid.components.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Opens DefaultCrashActivity_ on an uncaught exception and reads what its intent carries: the
 * stack trace and the activity to restart (the launcher).
 */
public class CrashHelper {

    private static final String EXTRA_CRASH_INFO = "crash_info";
    private static final String EXTRA_RESTART_ACTIVITY_CLASS = "restart_activity_class";

    /**
     * App calls this at start. The crash screen opens in a new task with the trace and the
     * launcher activity, then the crashed process is killed as Android's own handler would.
     */
    public static void install(final Context context) {
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                StringWriter stackTrace = new StringWriter();
                throwable.printStackTrace(new PrintWriter(stackTrace));
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                DefaultCrashActivity_.intent(context)
                        .extra(EXTRA_CRASH_INFO, stackTrace.toString())
                        .extra(EXTRA_RESTART_ACTIVITY_CLASS, launchIntent.getComponent().getClassName())
                        .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .start();
                // killProcess sends SIGKILL to this process, so it ends here (no System.exit needed).
                Process.killProcess(Process.myPid());
            }
        });
    }

    /**
     * Null without a restart target, or when its class cannot be loaded.
     */
    public static Class<? extends Activity> getRestartActivityClass(Intent intent) {
        String className = intent.getStringExtra(EXTRA_RESTART_ACTIVITY_CLASS);
        if (className == null) {
            return null;
        }
        try {
            return Class.forName(className).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static boolean hasCrashInfo(Intent intent) {
        return intent.hasExtra(EXTRA_CRASH_INFO);
    }

    public static String getCrashInfo(Intent intent) {
        return intent.getStringExtra(EXTRA_CRASH_INFO);
    }
}
