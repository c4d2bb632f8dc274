/*
 * Subclass of KillAppGridActivity that implements its annotations. It reads the four extras into
 * the base fields and, after each setContentView, binds the container view and calls setupViews.
 * It also delays finishCleaning by 400 ms on the main looper. In onCreate, init_ runs before
 * super.onCreate so the extras are loaded when the base code starts. Then setContentView fires the
 * view-changed notification, which leads to setupViews.
 */
package com.garlator.wanjiandroid.ui.main.killapp;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garlator.wanjiandroid.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KillAppGridActivity_
        extends KillAppGridActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Intent extra keys read by loadExtras. Callers must use these exact strings, or the fields
     * keep their defaults.
     */
    public final static String EXTRA_ACCELERATE_APP_NUM = "exAccelerateAppNum";
    public final static String EXTRA_RESULT_BETTER = "extraResultBetter";
    public final static String EXTRA_ACCELERATE_APP_MEMORY = "exAccelerateAppMemory";
    public final static String EXTRA_CONTENT_TYPE = "mContentType";
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so delayed work always runs on the UI thread, whatever thread
     * called it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public static KillAppGridActivity_$IntentBuilder_ intent(Context context) {
        return new KillAppGridActivity_$IntentBuilder_(context);
    }

    private static KillAppGridActivity_$IntentBuilder_ intent(Fragment fragment) {
        return new KillAppGridActivity_$IntentBuilder_(fragment);
    }

    private static KillAppGridActivity_$IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new KillAppGridActivity_$IntentBuilder_(supportFragment);
    }

    /**
     * Registration goes to whichever notifier is current; onCreate swaps in this activity's
     * notifier just before this runs.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    /**
     * A key overwrites a field only when it is present. A missing key keeps the field default: 0
     * for the ints, false for resultBetter. For example, an intent without mContentType leaves
     * contentType at 0 and so opens the grid.
     */
    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(EXTRA_ACCELERATE_APP_NUM)) {
                accelerateAppNum = extras_.getInt(EXTRA_ACCELERATE_APP_NUM);
            }
            if (extras_.containsKey(EXTRA_RESULT_BETTER)) {
                resultBetter = extras_.getBoolean(EXTRA_RESULT_BETTER);
            }
            if (extras_.containsKey(EXTRA_ACCELERATE_APP_MEMORY)) {
                accelerateAppMemory = extras_.getInt(EXTRA_ACCELERATE_APP_MEMORY);
            }
            if (extras_.containsKey(EXTRA_CONTENT_TYPE)) {
                contentType = extras_.getInt(EXTRA_CONTENT_TYPE);
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Must run before setupViews, which expects the container and the action bar to be ready.
        container = ((FrameLayout) hasViews.findViewById(R.id.container));
        setupViews();
    }

    @Override
    public void finishCleaning() {
        // Each call queues its own runnable, so two calls within 400 ms reset the grid twice.
        handler_.postDelayed(new Runnable() {


            @Override
            public void run() {
                KillAppGridActivity_.super.finishCleaning();
            }


        }
                , 400);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so the registration in init_ attaches here. The
        // previous notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate. The override below notifies listeners, which binds the
        // views and runs setupViews; each setContentView call therefore reruns setupViews.
        setContentView(R.layout.activity_kill_app_grid);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only on SDK levels below Eclair does a first back press get routed to onBackPressed; on
        // later levels the call simply falls through to super.
        if ((SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // The extra fields refresh only when setIntent is called with the new intent; a new intent
        // alone does not change them.
        loadExtras();
    }

}
