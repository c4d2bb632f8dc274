/*
 * Extends TrafficUsedSettingActivity with its setup. onCreate creates prefs, reads the reset extra
 * from the launching intent, registers with this activity's notifier, runs super.onCreate and then
 * sets the layout. Each setContentView call fires onViewChanged, which binds the input and confirm
 * button and shows the saved usage.
 */
package com.garlator.wanjiandroid.ui.traffic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.prefs.OtherPref_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Creates prefs, reads the reset extra, sets the layout after super.onCreate, binds the input and
 * the confirm click.
 */
public final class TrafficUsedSettingActivity_
        extends TrafficUsedSettingActivity
        implements HasViews, OnViewChangedListener {

    /**
     * The extra's key, matching the name of the reset field it fills.
     */
    public static final String RESET_EXTRA = "reset";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void onActivityCreate_(Bundle bundle) {
        prefs = new OtherPref_(this);
        // Runs before super.onCreate, so reset is already set when the superclass and the view
        // binding run.
        injectExtras_();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Without the key, reset keeps its current value: false on a fresh activity, or whatever
        // an earlier intent set.
        if (extras_ != null && extras_.containsKey(RESET_EXTRA)) {
            reset = extras_.getBoolean(RESET_EXTRA);
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent updates reset; if it lacks the key, the old value stays.
        injectExtras_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration must happen while this notifier is current; the previous one is restored
        // before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        onActivityCreate_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_traffic_used_setting);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies on every layout change, so the fields are rebound each time.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        usedInput = ((EditText) hasViews.findViewById(R.id.editContent));
        confirm = ((Button) hasViews.findViewById(R.id.confirm));
        if (confirm != null) {
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrafficUsedSettingActivity_.this.saveUsed();
                }
            });
        }
        // Fills the input with the saved usage after it is bound.
        showSavedUsed();
    }
}
