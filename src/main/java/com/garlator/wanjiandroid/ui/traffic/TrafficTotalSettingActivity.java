package com.garlator.wanjiandroid.ui.traffic;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.base.ActivityHelper;
import com.garlator.wanjiandroid.prefs.OtherPref_;
import com.garlator.wanjiandroid.services.TrafficMonitorService;
import com.garlator.wanjiandroid.ui.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * The monthly plan in MB. The main screen opens it while monitoring is off: saving the total then
 * turns monitoring on and opens the traffic screen.
 */
@EActivity(R.layout.activity_traffic_total_setting)
public class TrafficTotalSettingActivity extends BaseActivity {

    @ViewById(R.id.editContent)
    EditText totalInput;

    @ViewById
    Button confirm;

    @Pref
    OtherPref_ prefs;

    @Override
    protected final String getTitleText() {
        return getString(R.string.traffic_total_title);
    }

    @AfterViews
    final void showSavedTotal(){
        showValue(totalInput, prefs.trafficTotal().get());
    }

    @Click(R.id.confirm)
    final void saveTotal(){
        String total = readValue(this, totalInput, false);
        if(total!=null){
            prefs.edit().trafficTotal().put(total).apply();
            if(!prefs.trafficMonitorEnabled().get()){
                prefs.edit().trafficMonitorEnabled().put(true).apply();
                ActivityHelper.startActivityWithTransition(this, TrafficMainActivity_.intent(this).get());
            }
            // The main traffic screen refreshes for request 100 with this result.
            setResult(102);
            finish();
        }
    }

    /**
     * Shows a saved value with the cursor after it.
     */
    static void showValue(EditText input, String value){
        input.setText(value);
        input.setSelection(input.getText().length());
    }

    /**
     * The MB typed, as stored (two decimals), or null after a message: an empty field, no number,
     * a negative value, or 0 where zeroAllowed is false.
     */
    static String readValue(Activity activity, EditText input, boolean zeroAllowed){
        String content = input.getText().toString();
        if(TextUtils.isEmpty(content)){
            Toast.makeText(activity, activity.getString(R.string.traffic_value_empty), Toast.LENGTH_SHORT).show();
            return null;
        }
        double value;
        try{
            value = Double.parseDouble(content);
        }catch(NumberFormatException e){
            value = -1;
        }
        if(value<0||(value==0&&!zeroAllowed)){
            Toast.makeText(activity, activity.getString(R.string.traffic_value_invalid), Toast.LENGTH_SHORT).show();
            return null;
        }
        return TrafficMonitorService.formatValue(value);
    }
}
