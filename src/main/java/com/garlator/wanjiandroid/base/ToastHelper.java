/*
 * Shows toasts through one shared Toast, so a new message replaces the visible one instead of
 * queueing behind it. Every public helper passes either a string resource or a literal text to one
 * internal method.
 */
package com.garlator.wanjiandroid.base;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.garlator.wanjiandroid.R;

/**
 * Singleton toast to avoid repetition of toast
 */
public class ToastHelper {

    private static Toast currentToast = null;

    /**
     * Short duration; resId must not be -1, since -1 is the no-resource marker.
     */
    public static void showToastResId(int resId, Context context) {
        showToastInternal(null, resId, Toast.LENGTH_SHORT, context);
    }

    public static void showDefaultToast(Context context) {
        showToastInternal(null, R.string.ra_error_generic ,Toast.LENGTH_LONG, context);
    }

    private static void showToastInternal(String message, int resId, int duration, Context context) {
        // A non-empty message wins over resId, and -1 means no resource, so showToastText(null,
        // ctx) or showToastText("", ctx) shows nothing.
        if (!TextUtils.isEmpty(message) || resId != -1) {

            if (TextUtils.isEmpty(message)) {
                message = context.getResources().getString(resId);
            }

            // The toast is created once; later calls set its text and duration.
            if (currentToast == null) {
                currentToast = Toast.makeText(context, message, duration);
            } else {
                currentToast.setText(message);
                currentToast.setDuration(duration);
            }
            currentToast.show();
        }
    }

    public static void showToastText(String message, Context context) {
        showToastInternal(message, -1, Toast.LENGTH_SHORT, context);
    }

    private static void showLongToastText(String message, Context context) {
        showToastInternal(message, -1, Toast.LENGTH_LONG, context);
    }
}
