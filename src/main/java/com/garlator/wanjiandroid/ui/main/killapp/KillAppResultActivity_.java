/*
 * Subclass of KillAppResultActivity that implements its annotations. It reads the three result
 * extras into the base fields, binds the panel, toolbar and text views, and wires the exit button
 * to onFinishClicked. It then calls setupViews and delays showResult by 200 ms on the main looper.
 * onCreate loads the extras before super.onCreate and calls setContentView afterwards, which fires
 * the binding and so setupViews.
 */
package com.garlator.wanjiandroid.ui.main.killapp;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlator.wanjiandroid.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KillAppResultActivity_
        extends KillAppResultActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Intent extra keys read by loadExtras. The result-better key is the same string the grid
     * activity uses, so one extras bundle can set the flag for both screens.
     */
    public final static String EXTRA_CLEARED_MEM = "extraClearedMem";
    public final static String EXTRA_KILLED_COUNT = "extraKilledCount";
    public final static String EXTRA_RESULT_BETTER = "extraResultBetter";
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public static KillAppResultActivity_$IntentBuilder_ intent(Context context) {
        return new KillAppResultActivity_$IntentBuilder_(context);
    }

    /**
     * Public here, unlike the support-fragment variant below, so platform fragments can open this
     * screen.
     */
    public static KillAppResultActivity_$IntentBuilder_ intent(Fragment fragment) {
        return new KillAppResultActivity_$IntentBuilder_(fragment);
    }

    private static KillAppResultActivity_$IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new KillAppResultActivity_$IntentBuilder_(supportFragment);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    /**
     * Only keys that are present overwrite a field; missing ones keep 0 or false. A missing
     * cleared-memory value therefore also forces the count to 0 in showResult.
     */
    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(EXTRA_CLEARED_MEM)) {
                clearedMem = extras_.getInt(EXTRA_CLEARED_MEM);
            }
            if (extras_.containsKey(EXTRA_KILLED_COUNT)) {
                killedCount = extras_.getInt(EXTRA_KILLED_COUNT);
            }
            if (extras_.containsKey(EXTRA_RESULT_BETTER)) {
                resultBetter = extras_.getBoolean(EXTRA_RESULT_BETTER);
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts require these ids to have these view types in the result layout; a missing id
        // leaves the field null, which showResult and setupViews then dereference.
        resultLayout = ((LinearLayout) hasViews.findViewById(R.id.relativelayout_kill_app_result));
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        titleView = ((TextView) hasViews.findViewById(R.id.textview_kill_app_result_title));
        memoryView = ((TextView) hasViews.findViewById(R.id.textview_result_list_memory));
        // The exit button is not kept as a field; only its click is routed, and only when the
        // layout contains it.
        View view_btn_exit_kill_app = hasViews.findViewById(R.id.btn_exit_kill_app);
        if (view_btn_exit_kill_app!= null) {
            view_btn_exit_kill_app.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    KillAppResultActivity_.this.onFinishClicked();
                }


            });
        }
        // Runs after all views are bound, since setupViews uses toolbar and starts showResult.
        setupViews();
    }

    @Override
    public void showResult() {
        // The panel appears 200 ms after setupViews, on the main looper.
        handler_.postDelayed(new Runnable() {


            @Override
            public void run() {
                KillAppResultActivity_.super.showResult();
            }


        }
                , 200);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so the listener registered in init_ attaches here,
        // then restores the previous one after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged through the override below, which binds the views and runs
        // setupViews.
        setContentView(R.layout.activity_kill_app_result);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press goes to onBackPressed only on SDK levels below Eclair; otherwise the
        // key goes straight to super.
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
        // Reloads the extras whenever the intent is replaced; fields are updated, but the texts
        // already on screen stay as they are.
        loadExtras();
    }

}
