package com.garlator.wanjiandroid.base;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import javax.inject.Inject;

/**
 * Facts about the operating system and its services.
 */
public class OSHelper {

    @Inject
    public OSHelper() {
    }

    /**
     * Total (x) and available (y) bytes of the system partition, null when it cannot be read.
     */
    public PointF getSystemSpace() {
        try {
            StatFs stat = new StatFs(Environment.getRootDirectory().getPath());
            return new PointF((float) stat.getBlockCountLong() * stat.getBlockSizeLong(),
                    (float) stat.getAvailableBlocksLong() * stat.getBlockSizeLong());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Maker, model and build of the system.
     */
    public String getSystemInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " (" + Build.DISPLAY + ")";
    }

    public static boolean isSdcardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getOsInfo() {
        return "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    /**
     * Whether a service of this class name is running in this app.
     */
    public static boolean isServiceRunning(String className, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
