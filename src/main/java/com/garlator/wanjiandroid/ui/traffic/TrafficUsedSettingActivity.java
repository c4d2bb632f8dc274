package com.garlator.wanjiandroid.ui.traffic;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.prefs.OtherPref_;
import com.garlator.wanjiandroid.services.TrafficMonitorService;
import com.garlator.wanjiandroid.services.TrafficMonitorService_;
import com.garlator.wanjiandroid.ui.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * The MB used so far in this period. Opened with reset=true (the service's notification that a
 * reset day has passed), saving starts a new period and monitoring again.
 */
@EActivity(R.layout.activity_traffic_used_setting)
public class TrafficUsedSettingActivity extends BaseActivity {

    @ViewById(R.id.editContent)
    EditText usedInput;

    @ViewById
    Button confirm;

    @Pref
    OtherPref_ prefs;

    @Extra
    boolean reset;

    @Override
    protected final String getTitleText() {
        return getString(R.string.traffic_used_title);
    }

    @AfterViews
    final void showSavedUsed(){
        TrafficTotalSettingActivity.showValue(usedInput, prefs.trafficUsed().get());
    }

    @Click(R.id.confirm)
    final void saveUsed(){
        String used = TrafficTotalSettingActivity.readValue(this, usedInput, true);
        if(used!=null){
            if(reset){
                // Usage and alerts start over from now; the service had stopped itself.
                TrafficMonitorService.resetTrafficPrefs(prefs);
                prefs.edit().lastResetTime().put(System.currentTimeMillis()).lastTrafficBytes().put(0L).apply();
                startService(new Intent(this, TrafficMonitorService_.class));
            }
            prefs.edit().trafficUsed().put(used).apply();
            setResult(102);
            finish();
        }
    }
}
