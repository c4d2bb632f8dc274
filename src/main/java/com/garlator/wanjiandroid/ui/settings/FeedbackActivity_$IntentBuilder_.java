/*
 * Every constructor ends in IntentBuilder(context, FeedbackActivity_.class); the fragment
 * constructors use the fragment's host activity as that context.
 */
package com.garlator.wanjiandroid.ui.settings;

import android.app.Fragment;
import android.content.Context;

import org.androidannotations.api.builder.IntentBuilder;

/**
 * Builds the intent that starts FeedbackActivity_; callers take it with get().
 */
public class FeedbackActivity_$IntentBuilder_ extends IntentBuilder<FeedbackActivity_$IntentBuilder_> {

    public FeedbackActivity_$IntentBuilder_(Context context) {
        super(context, FeedbackActivity_.class);
    }

    /**
     * Accepts the framework fragment; 498 accepts the support-library one, and both take
     * getActivity().
     */
    public FeedbackActivity_$IntentBuilder_(Fragment fragment) {
        this(fragment.getActivity());
    }

    public FeedbackActivity_$IntentBuilder_(android.support.v4.app.Fragment fragment) {
        this(fragment.getActivity());
    }
}
