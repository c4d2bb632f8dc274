/*
 * Shows the outcome of a cleaning run from three extras: the memory freed, the number of apps
 * stopped and whether the phone was already in good shape. Once the views are bound, it installs
 * the toolbar and makes sure the accessibility service is running. It then gets the float window
 * manager and schedules showResult. showResult fills the texts and pops the result panel in with
 * an overshoot animation. The finish button logs an analytics event that depends on resultBetter,
 * then opens the main screen and closes this one.
 */
package com.garlator.wanjiandroid.ui.main.killapp;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.base.ActivityHelper;
import com.garlator.wanjiandroid.components.stat.UmengHelper;
import com.garlator.wanjiandroid.services.KillAppAccessibilityService;
import com.garlator.wanjiandroid.ui.base.BaseActivity;
import com.garlator.wanjiandroid.ui.main.MainActivity_;
import com.garlator.wanjiandroid.ui.main.killapp.floatwindow.KillAppFloatWindowManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_kill_app_result)
public class KillAppResultActivity
        extends BaseActivity {

    @Extra
    int clearedMem;
    @ViewById
    LinearLayout resultLayout;
    /**
     * Set in setupViews before showResult is scheduled; showResult uses it only when resultBetter
     * is false.
     */
    private KillAppFloatWindowManager floatWindowManager;

    @Extra
    int killedCount;

    @ViewById
    TextView memoryView;
    @Extra
    boolean resultBetter = false;

    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView titleView;

    /**
     * On API 19+ the status bar becomes translucent and the layout's top padding is set to its
     * height. A 72 px bar gives padding (0, 72, 0, 0), replacing any earlier padding.
     */
    private void adjustStatusBarPadding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            );
            int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (statusBarHeightId > 0) {
                int statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
                resultLayout.setPadding(0, statusBarHeight, 0, 0);
            }
        }
    }

    @Click
    void onFinishClicked() {
        // The event name records which outcome the user closed.
        if (resultBetter) {
            UmengHelper.onEvent(this, "wjzs_deepth_goodcondition_finish");
        } else {
            UmengHelper.onEvent(this, "wjzs_deepth_result_finish");
        }
        returnToMain();
    }

    public final void returnToMain() {
        // The main screen starts before finish, so the transition runs from this screen.
        ActivityHelper.startActivityWithTransition(this, MainActivity_.intent(this).get());
        finish();
    }

    @AfterViews
    protected final void setupViews() {
        setSupportActionBar(toolbar);

        // Ensures the service is active once the results appear.
        KillAppAccessibilityService.ensureRunning();

        floatWindowManager = KillAppFloatWindowManager.getInstance();
        showResult();
    }

    /**
     * The overriding subclass runs this body 200 ms after the call.
     */
    @UiThread(delay = 200)
    public void showResult() {
        // Zero memory freed forces the count to zero. For example, 3 apps with 0 freed shows 0
        // apps paused.
        if (clearedMem == 0) {
            killedCount = 0;
        }
        if (!resultBetter) {
            floatWindowManager.show(this);
            memoryView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            // The concatenation with an empty string turns the int into a String for a %s
            // placeholder.
            titleView.setText(String.format(getResources().getString(R.string.kill_app_has_pause_some_apps), "" + killedCount));
            memoryView.setText(String.format(getResources().getString(R.string.kill_app_clean_memory), "" + clearedMem));
        } else {
            titleView.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the memory line's space, so the title does not
            // shift.
            memoryView.setVisibility(View.INVISIBLE);
            titleView.setText(getResources().getString(R.string.kill_app_perfect_condition));
        }
        resultLayout.setVisibility(View.VISIBLE);
        // Starts fully transparent at scale 0 and grows to full size over 300 ms; the overshoot
        // interpolator briefly scales past 1 before settling.
        resultLayout.setAlpha(0);
        resultLayout.setScaleX(0);
        resultLayout.setScaleY(0);
        resultLayout.animate().alpha(1).scaleX(1).scaleY(1).setDuration(300).setInterpolator(new OvershootInterpolator()).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
