/*
 * Builds the intent for SettingsMainActivity_ from a Context, or from either kind of fragment
 * through its host activity.
 */
package com.garlator.wanjiandroid.ui.settings;

import android.app.Fragment;
import android.content.Context;

import org.androidannotations.api.builder.IntentBuilder;

/**
 * Builds the intent that starts SettingsMainActivity_; callers take it with get().
 */
public class SettingsMainActivity_$IntentBuilder_ extends IntentBuilder<SettingsMainActivity_$IntentBuilder_> {

    public SettingsMainActivity_$IntentBuilder_(Context context) {
        super(context, SettingsMainActivity_.class);
    }

    /**
     * Framework fragment; the constructor below takes the support-library fragment, and both defer
     * to the Context constructor.
     */
    public SettingsMainActivity_$IntentBuilder_(Fragment fragment) {
        this(fragment.getActivity());
    }

    public SettingsMainActivity_$IntentBuilder_(android.support.v4.app.Fragment fragment) {
        this(fragment.getActivity());
    }
}
