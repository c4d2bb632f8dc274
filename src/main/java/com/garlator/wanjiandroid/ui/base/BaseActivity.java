/*
 * Abstract base that gives activities a common action bar and a single back path. onCreate styles
 * the support action bar, when there is one, with no elevation, a custom up indicator, no home
 * icon, up navigation on, and the title from getTitleText. The Back key, onBackPressed and the
 * action-bar home item all end in goBack, which hands the activity to
 * ActivityHelper.finishActivityBackward.
 */
package com.garlator.wanjiandroid.ui.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.base.ActivityHelper;

public abstract class BaseActivity
        extends AppCompatActivity
{
    
    private void initViews()
    {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0.0F);
            actionBar.setHomeAsUpIndicator(R.drawable.bg_actionbar_imagebtn);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(getTitleText());
        }
    }
    
    /**
     * Placeholder title; subclasses override this to name their screen.
     */
    protected String getTitleText()
    {
        return getString(R.string.actionbar_title_need_modify);
    }
    
    public void goBack()
    {
        ActivityHelper.finishActivityBackward(this);
    }
    
    /**
     * Does not call super, so the default finish on Back is replaced by goBack.
     */
    @Override
    public void onBackPressed()
    {
        goBack();
    }

    public static final int NOT_FOUND_CODE = 404;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Repeats initViews' setup inline; getSupportActionBar returns null when the theme has no
        // action bar, and the block is skipped then.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0.0F);
            actionBar.setHomeAsUpIndicator(R.drawable.bg_actionbar_imagebtn);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(getTitleText());
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only before API 5 is KEYCODE_BACK routed by hand, and only on the first press, not on
        // auto-repeat.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                goBack();
                break;
        }
        // The home item still reaches super after goBack; other items only go to super.
        return super.onOptionsItemSelected(item);
    }
}
