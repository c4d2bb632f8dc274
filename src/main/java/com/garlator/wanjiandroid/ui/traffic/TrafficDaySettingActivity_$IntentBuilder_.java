/*
 * Builds the intent for TrafficDaySettingActivity_; the fragment constructors hand the fragment's
 * host activity to the Context constructor.
 */
package com.garlator.wanjiandroid.ui.traffic;

import android.app.Fragment;
import android.content.Context;

import org.androidannotations.api.builder.IntentBuilder;

/**
 * Builds the intent that starts TrafficDaySettingActivity_; callers take it with get().
 */
public class TrafficDaySettingActivity_$IntentBuilder_ extends IntentBuilder<TrafficDaySettingActivity_$IntentBuilder_> {

    public TrafficDaySettingActivity_$IntentBuilder_(Context context) {
        super(context, TrafficDaySettingActivity_.class);
    }

    /**
     * Framework fragment; the next constructor takes the support-library one, and both pass
     * getActivity() as the context.
     */
    public TrafficDaySettingActivity_$IntentBuilder_(Fragment fragment) {
        this(fragment.getActivity());
    }

    public TrafficDaySettingActivity_$IntentBuilder_(android.support.v4.app.Fragment fragment) {
        this(fragment.getActivity());
    }
}
