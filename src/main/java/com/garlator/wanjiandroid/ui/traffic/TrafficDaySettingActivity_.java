/*
 * Connects the day setting screen to its layout at runtime. During creation it installs its own
 * view-change notifier and registers itself as the listener. Once the layout is set it receives
 * onViewChanged, where it looks up the input and confirm button, attaches the click handler and
 * fills the input from preferences. Every setContentView overload ends by notifying the listener,
 * so the lookups run again whenever the content is replaced.
 */
package com.garlator.wanjiandroid.ui.traffic;

import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.prefs.OtherPref_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TrafficDaySettingActivity_
        extends TrafficDaySettingActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier through which each setContentView call reaches onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private static TrafficDaySettingActivity_$IntentBuilder_ newIntentBuilder(Fragment fragment) {
        return new TrafficDaySettingActivity_$IntentBuilder_(fragment);
    }

    private static TrafficDaySettingActivity_$IntentBuilder_ newIntentBuilder(Context context) {
        return new TrafficDaySettingActivity_$IntentBuilder_(context);
    }

    private static TrafficDaySettingActivity_$IntentBuilder_ newIntentBuilder(android.support.v4.app.Fragment fragment) {
        return new TrafficDaySettingActivity_$IntentBuilder_(fragment);
    }

    private void onActivityCreate_(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped only around super.onCreate, so the registration in
        // onActivityCreate_ attaches this activity to its own notifier. The previous notifier is
        // put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        onActivityCreate_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here runs onViewChanged, which assigns the view fields and fills the
        // input.
        setContentView(R.layout.activity_traffic_day_setting);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        dayInput = ((EditText) hasViews.findViewById(R.id.editContent));
        confirmButton = ((Button) hasViews.findViewById(R.id.confirm));
        // The listener is attached only if the layout contains the confirm id; the prefill below
        // runs either way.
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // saveDay() is private, so its logic is repeated here
                    String content = dayInput.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(TrafficDaySettingActivity_.this, getString(R.string.traffic_day_empty), Toast.LENGTH_SHORT).show();
                    } else {
                        int day = Integer.parseInt(content);
                        if (day == 0 || day > 31) {
                            Toast.makeText(TrafficDaySettingActivity_.this, getString(R.string.traffic_day_invalid), Toast.LENGTH_SHORT).show();
                        } else {
                            new OtherPref_(TrafficDaySettingActivity_.this).edit().trafficDay().put(day).apply();
                            // Result 102 is the code TrafficMainActivity checks before refreshing
                            // its figures.
                            setResult(102);
                            finish();
                        }
                    }
                }
            });
        }
        // showSavedDay() is private, so its logic is repeated here
        dayInput.setText(String.valueOf(new OtherPref_(this).trafficDay().get()));
        dayInput.setSelection(dayInput.getText().length());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On platforms older than Eclair, a first back press (repeat count 0) is turned into
        // onBackPressed. On newer platforms this branch is skipped and only the default key
        // handling runs.
        if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
