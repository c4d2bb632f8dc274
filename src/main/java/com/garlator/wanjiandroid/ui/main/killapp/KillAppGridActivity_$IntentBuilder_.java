/*
 * Builds the intent that opens KillAppGridActivity_. Each setter stores one extra under the
 * activity's key and returns this builder so calls can be chained, and the base class sends the
 * intent. The fragment constructors use the fragment's activity as the context.
 */
package com.garlator.wanjiandroid.ui.main.killapp;

import android.app.Fragment;
import android.content.Context;

/**
 * Intent builder of KillAppGridActivity_, one method per extra it reads.
 */
public class KillAppGridActivity_$IntentBuilder_
        extends KillAppIntentBuilder<KillAppGridActivity_$IntentBuilder_>
{

    public KillAppGridActivity_$IntentBuilder_(Context context) {
        super(context, KillAppGridActivity_.class);
    }

    public KillAppGridActivity_$IntentBuilder_(Fragment fragment) {
        this(fragment.getActivity());
    }

    public KillAppGridActivity_$IntentBuilder_(android.support.v4.app.Fragment fragment) {
        this(fragment.getActivity());
    }

    /**
     * This is the number of processes that MainAccelerateView killed.
     */
    public KillAppGridActivity_$IntentBuilder_ accelerateAppNum(int accelerateAppNum) {
        return super.extra(KillAppGridActivity_.EXTRA_ACCELERATE_APP_NUM, accelerateAppNum);
    }

    public KillAppGridActivity_$IntentBuilder_ resultBetter(boolean resultBetter) {
        return super.extra(KillAppGridActivity_.EXTRA_RESULT_BETTER, resultBetter);
    }

    /**
     * In megabytes: MainAccelerateView divides its KB sum by 1024.
     */
    public KillAppGridActivity_$IntentBuilder_ accelerateAppMemory(int accelerateAppMemory) {
        return super.extra(KillAppGridActivity_.EXTRA_ACCELERATE_APP_MEMORY, accelerateAppMemory);
    }

    /**
     * MainAccelerateView passes MODE_RESULT here so the activity shows the result screen.
     */
    public KillAppGridActivity_$IntentBuilder_ contentType(int contentType) {
        return super.extra(KillAppGridActivity_.EXTRA_CONTENT_TYPE, contentType);
    }

}
