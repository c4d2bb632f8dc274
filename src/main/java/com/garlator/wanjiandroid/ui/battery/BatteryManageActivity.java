/*
 * Battery screen hosting an info view and a time view. onCreate extends the application's Dagger
 * graph with a module bound to this activity and injects into itself; child views reach the same
 * graph through getObjectGraph. The views' timers run only between onStart and onStop, and UmAgent
 * is told of pause and resume.
 */
package com.garlator.wanjiandroid.ui.battery;

import android.os.Bundle;

import com.garlator.wanjiandroid.App;
import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.components.stat.UmAgent;
import com.garlator.wanjiandroid.ui.base.BaseActivity;

import dagger.ObjectGraph;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
(R.layout.activity_battery_manage)
public class BatteryManageActivity
    extends BaseActivity
{

    @ViewById
    BatteryInfoView	infoView;
    @ViewById
    BatteryTimeView	timeView;
    private ObjectGraph objectGraph;

    @AfterViews
    void afterViews(){}
    
    @Override
    protected final String getTitleText()
    {
        return getString(R.string.activity_title_battery_manage);
    }

    private void initGraph() {
        objectGraph = ((App) getApplication()).getApplicationGraph().plus(new BatteryManageActivityModule(this));
        this.objectGraph.inject(this);
    }

    public final ObjectGraph getObjectGraph() {
        return this.objectGraph;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the layout is inflated, since BatteryInfoView's constructor injects
        // through this graph.
        objectGraph = ((App) getApplication()).getApplicationGraph().plus(new BatteryManageActivityModule(this));
        this.objectGraph.inject(this);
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

    @Override
    protected void onStart() {
        super.onStart();
        // infoView and timeView are bound in the subclass's setContentView, which runs before
        // onStart.
        infoView.startTimer();
        timeView.startTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        infoView.stopTimer();
        timeView.stopTimer();
    }
}
