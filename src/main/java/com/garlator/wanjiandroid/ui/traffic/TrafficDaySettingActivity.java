/*
 * Screen for entering the day of the month on which the traffic period ends, prefilled from the
 * stored preference. On confirm the text is checked; if it passes, it is stored and the screen
 * closes with result 102 so the opener can refresh.
 */
package com.garlator.wanjiandroid.ui.traffic;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.prefs.OtherPref_;
import com.garlator.wanjiandroid.ui.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_traffic_day_setting)
public class TrafficDaySettingActivity extends BaseActivity {

    @ViewById
    EditText dayInput;

    @ViewById
    Button confirmButton;

    @Override
    protected final String getTitleText() {
        return getString(R.string.traffic_day_title);
    }

    @AfterViews
    private void showSavedDay(){
        dayInput.setText(""+new OtherPref_(this).trafficDay().get());
        // Places the cursor after the prefilled number so that typing appends to it.
        dayInput.setSelection(dayInput.getText().length());
    }

    @Click(R.id.confirm)
    private void saveDay(){
        String content = dayInput.getText().toString();
        if(TextUtils.isEmpty(content)){
            Toast.makeText(this,getString(R.string.traffic_day_empty),Toast.LENGTH_SHORT).show();
        }else{
            int day = Integer.parseInt(content);
            // Rejects 0 and anything above 31; for example "32" shows the invalid toast and "15"
            // is stored.
            if(day==0||day>31){
                Toast.makeText(this,getString(R.string.traffic_day_invalid),Toast.LENGTH_SHORT).show();
            }else{
                new OtherPref_(this).edit().trafficDay().put(day).apply();
                setResult(102);
                finish();
            }
        }
    }
}
