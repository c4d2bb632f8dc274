/*
 * Starts and finishes activities so that each comes with a fixed animation. Some helpers pass an
 * ActivityOptionsCompat bundle to ActivityCompat, which carries the animation with the start
 * request. Others call the platform method and then overridePendingTransition, which must follow
 * startActivity or finish at once to take effect. The public result-returning starts use request
 * code 100.
 */
package com.garlator.wanjiandroid.base;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

import com.garlator.wanjiandroid.R;

/**
 * Helpers for starting and finishing activities with transition animations.
 */
public class ActivityHelper {

    /**
     * The new activity scales up from a zero-size rectangle placed relative to the view, and
     * requestCode reaches onActivityResult as usual.
     */
    private static void startActivityForResultWithScaleUp(Activity context, Intent intent, View view, int requestCode) {
        ActivityCompat.startActivityForResult(
                context,
                intent,
                requestCode,
                ActivityOptionsCompat.makeScaleUpAnimation(
                        view, (int) view.getX(), (int) view.getY(), 0, 0)
                        .toBundle()
        );
    }

    public static void finishActivityWithExitAnim(Activity context) {
        context.finish();
        // Enter id 0 gives the returning activity no animation, so only the finishing one plays
        // mainactivity_exit; the call follows finish() because it overrides the transition that
        // finish just requested.
        context.overridePendingTransition(0, R.anim.mainactivity_exit);
    }

    public static void finishActivityBackward(Activity context) {
        context.finish();
        overrideBackwardTransition(context);
    }

    public static void startActivityWithFade(Activity context, Intent intent) {
        context.startActivity(intent);
        overrideForwardTransition(context);
    }

    private static void startActivityWithScaleUp(Activity context, Intent intent, View view) {
        ActivityCompat.startActivity(
                context,
                intent,
                ActivityOptionsCompat.makeScaleUpAnimation(
                        view, (int) view.getX(), (int) view.getY(), 0, 0)
                        .toBundle()
        );
    }

    public static void closeActivity(Activity context) {
        context.finish();
    }

    public static void startActivityForResultWithAnim(Activity context, Intent intent) {
        // Request code 100 is fixed, so the caller's onActivityResult must check for it; the slide
        // animations travel in the options bundle, not through overridePendingTransition.
        ActivityCompat.startActivityForResult(
                context,
                intent,
                100,
                ActivityOptionsCompat.makeCustomAnimation(
                        context, R.anim.slide_up_in, R.anim.slide_up_out)
                        .toBundle()
        );

    }

    public static void startActivityForResultForward(Activity context, Intent intent) {
        context.startActivityForResult(intent, 100);
        overrideForwardTransition(context);
    }

    private static void startActivityBackward(Activity context, Intent intent) {
        context.startActivity(intent);
        overrideBackwardTransition(context);
    }

    public static void startActivityWithCustomAnim(Activity context, Intent intent) {
        // Both animation ids are 0, so the activity appears with no animation rather than the
        // system default.
        ActivityCompat.startActivity(
                context,
                intent,
                ActivityOptionsCompat.makeCustomAnimation(
                        context, 0, 0)
                        .toBundle()
        );
    }

    public static void startActivityWithSlideAnim(Activity context, Intent intent) {
        // Only the entering activity animates; exit id 0 leaves the current one without animation.
        ActivityCompat.startActivity(
                context,
                intent,
                ActivityOptionsCompat.makeCustomAnimation(
                        context, R.anim.enter, 0)
                        .toBundle()
        );
    }

    private static void finishActivityWithTransition(Activity context) {
        context.finish();
        overrideDefaultTransition(context);
    }

    private static void overrideDefaultTransition(Activity context) {
        // overridePendingTransition takes (enter, exit): open_next plays on the incoming activity
        // and open_main on the outgoing one.
        context.overridePendingTransition(R.anim.open_next,
                R.anim.open_main);
    }

    private static void overrideBackwardTransition(Activity context) {
        // Reverse pair for going back: close_main enters and close_next exits.
        context.overridePendingTransition(R.anim.close_main,
                R.anim.close_next);
    }

    public static void startActivityWithTransition(Activity context, Intent intent) {
        context.startActivity(intent);
        overrideDefaultTransition(context);
    }

    private static void overrideForwardTransition(Activity context) {
        context.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }
}
