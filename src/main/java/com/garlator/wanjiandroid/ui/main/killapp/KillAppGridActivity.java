/*
 * Hosts the kill-app screen and puts one of two fragments into its container when the views are
 * ready. When contentType equals MODE_RESULT it shows the result fragment. Any other value,
 * including the default 0, shows the grid fragment. While the grid fragment is cleaning, back and
 * menu cancel the cleaning: they clear the shared static flags on KillAppMainFloatWindow and
 * KillAppAccessibilityService, reset the fragment and show the count a little later. A new intent
 * carrying a true "finish" extra runs finishCleaning, which closes the float window and resets the
 * grid. The static instance points at the live activity from onCreate until onDestroy.
 */
package com.garlator.wanjiandroid.ui.main.killapp;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.components.stat.UmAgent;
import com.garlator.wanjiandroid.services.KillAppAccessibilityService;
import com.garlator.wanjiandroid.ui.base.BaseActivity;
import com.garlator.wanjiandroid.ui.main.killapp.floatwindow.KillAppFloatWindowManager;
import com.garlator.wanjiandroid.ui.main.killapp.floatwindow.KillAppMainFloatWindow;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity(R.layout.activity_kill_app_grid)
public class KillAppGridActivity extends BaseActivity {

    /**
     * Compared only against contentType in setupViews; MODE_GRID is never tested directly, so any
     * value other than 2 selects the grid.
     */
    public static final int MODE_GRID = 1;
    public static final int MODE_RESULT = 2;

    /**
     * Stays null in result mode, so finishCleaning and onKeyDown then skip every step that touches
     * the grid.
     */
    KillAppGridFragment fragment;
    @Extra
    int accelerateAppNum;

    private Logger logger = Logger.getLogger(getClass().getSimpleName());
    @Extra
    boolean resultBetter = false;
    @Extra
    int accelerateAppMemory;
    @Extra
    int contentType;
    /**
     * Static and set in onCreate, then cleared in onDestroy, so other code can reach the current
     * screen and sees null once it is gone.
     */
    public static Activity instance;
    @ViewById
    FrameLayout container;
    private FragmentManager fragmentManager;

    @Override
    protected final String getTitleText() {
        return getString(R.string.kill_app_title);
    }

    @AfterViews
    protected final void setupViews() {
        ActionBar actionBar = null;
        // If reading or adjusting the action bar fails, the error is only printed. If reading
        // failed, actionBar stays null and is not hidden below.
        try {
            actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setElevation(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Result mode hides the action bar and replaces the container contents with the result
        // fragment. Otherwise the grid fragment is added, unless a recreated screen restored it.
        if (contentType == KillAppGridActivity.MODE_RESULT) {
            if (actionBar != null) {
                actionBar.hide();
            }
            Fragment killAppResultFragment = KillAppResultFragment_.builder().build();
            fragmentTransaction.replace(R.id.container, killAppResultFragment);

        } else {
            // The cast assumes that in grid mode the container can only hold a
            // KillAppGridFragment.
            fragment = (KillAppGridFragment) fragmentManager.findFragmentById(R.id.container);
            if (fragment == null) {
                fragment = KillAppGridFragment_.builder().build();
                fragmentTransaction.add(R.id.container, fragment);
            }
        }
        // In result mode the transaction holds a replace; in grid mode it may be empty when the
        // fragment was restored, and committing it is then harmless.
        fragmentTransaction.commit();
    }

    //---------------------------------
    // Getters
    //--------------------------------

    private int getAccelerateAppNum() {
        return accelerateAppNum;
    }

    private int getAccelerateAppMemory() {
        return accelerateAppMemory;
    }

    private boolean isResultBetter() {
        return resultBetter;
    }

    //--------------------------------------------------------------------------
    //                            UI Methods
    //--------------------------------------------------------------------------

    @UiThread(delay = 400)
    public void finishCleaning() {
        // The overriding subclass runs this body 400 ms after the call, on the main thread.
        KillAppFloatWindowManager.getInstance().dismiss(this);
        if (fragment != null) {
            // Clearing finished before reset lets the grid start a new cleaning run.
            fragment.finished = false;
            fragment.reset();
        }
    }

    //--------------------------------------------------------------------------
    //                            Activity Lifecycle
    //--------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        // Clearing the flag when the screen goes away stops the service from continuing a cleaning
        // run with no screen to report to.
        KillAppAccessibilityService.running = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts as true so that, while cleaning, every key is swallowed, not just back and menu;
        // back therefore cannot close the activity mid-run.
        boolean consumed = true;
        // While cleaning, back and menu stop the cleaning and every key is consumed
        if (fragment != null && fragment.isCleaning()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_MENU:
                case KeyEvent.KEYCODE_BACK:
                    KillAppMainFloatWindow.finished = true;
                    KillAppAccessibilityService.running = false;
                    fragment.resetState();
                    // The count appears about one second later, through the delay the subclass
                    // adds.
                    fragment.delayedShowCount();
                    break;
            }
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra reads as false, so ordinary relaunches of the running screen do nothing
        // here.
        if (intent.getBooleanExtra("finish", false)) {
            finishCleaning();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmAgent.onResume(this);
    }
}
