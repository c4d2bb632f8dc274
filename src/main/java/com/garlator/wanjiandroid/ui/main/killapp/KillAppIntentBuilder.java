package com.garlator.wanjiandroid.ui.main.killapp;

import android.app.Activity;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * What the deep clean's intent builders share: a builder made from a fragment starts the screen
 * from the fragment's activity.
 */
abstract class KillAppIntentBuilder<I extends KillAppIntentBuilder<I>>
        extends ActivityIntentBuilder<I>
{

    KillAppIntentBuilder(Context context, Class<?> screen) {
        super(context, screen);
    }

    @Override
    public void startForResult(int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

}
