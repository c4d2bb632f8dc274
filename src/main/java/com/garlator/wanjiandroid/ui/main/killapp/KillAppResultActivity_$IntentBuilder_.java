/*
 * Builds the intent that opens KillAppResultActivity_ with its two int extras. The setters chain
 * like the grid's builder, and start from the base class launches the activity.
 */
package com.garlator.wanjiandroid.ui.main.killapp;

import android.app.Fragment;
import android.content.Context;

/**
 * Intent builder of KillAppResultActivity_: sets its clearedMem and killedCount extras.
 */
public class KillAppResultActivity_$IntentBuilder_
        extends KillAppIntentBuilder<KillAppResultActivity_$IntentBuilder_>
{

    public KillAppResultActivity_$IntentBuilder_(Context context) {
        super(context, KillAppResultActivity_.class);
    }

    public KillAppResultActivity_$IntentBuilder_(Fragment fragment) {
        this(fragment.getActivity());
    }

    public KillAppResultActivity_$IntentBuilder_(android.support.v4.app.Fragment fragment) {
        this(fragment.getActivity());
    }

    /**
     * KillAppGridFragment.reset passes megabytes here, its KB sum divided by 1024 in integer
     * arithmetic; for example, 3000 KB gives 2.
     */
    public KillAppResultActivity_$IntentBuilder_ clearedMem(int clearedMem) {
        return super.extra(KillAppResultActivity_.EXTRA_CLEARED_MEM, clearedMem);
    }

    /**
     * This is the number of chosen apps that the accessibility service recorded as stopped.
     */
    public KillAppResultActivity_$IntentBuilder_ killedCount(int killedCount) {
        return super.extra(KillAppResultActivity_.EXTRA_KILLED_COUNT, killedCount);
    }

}
