/*
 * Builds the intent for TrafficMainActivity_ from a Context, or from either kind of fragment
 * through its host activity.
 */
package com.garlator.wanjiandroid.ui.traffic;

import android.app.Fragment;
import android.content.Context;

import org.androidannotations.api.builder.IntentBuilder;

/**
 * Builds the intent that starts TrafficMainActivity_; callers take it with get().
 */
public class TrafficMainActivity_$IntentBuilder_ extends IntentBuilder<TrafficMainActivity_$IntentBuilder_> {

    public TrafficMainActivity_$IntentBuilder_(Context context) {
        super(context, TrafficMainActivity_.class);
    }

    /**
     * Framework fragment; the constructor below takes the support-library fragment, and both defer
     * to the Context constructor.
     */
    public TrafficMainActivity_$IntentBuilder_(Fragment fragment) {
        this(fragment.getActivity());
    }

    public TrafficMainActivity_$IntentBuilder_(android.support.v4.app.Fragment fragment) {
        this(fragment.getActivity());
    }
}
