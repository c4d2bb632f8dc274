/*
 * Extends TrafficTotalSettingActivity with its setup. onCreate creates prefs and registers with
 * this activity's notifier, then sets the layout once super.onCreate has run. Each setContentView
 * call fires the notifier, so onViewChanged rebinds the input and confirm button and shows the
 * saved total again.
 */
package com.garlator.wanjiandroid.ui.traffic;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.prefs.OtherPref_;

import org.androidannotations.api.builder.IntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Creates prefs, sets the layout after super.onCreate, binds the input and the confirm click.
 */
public final class TrafficTotalSettingActivity_
        extends TrafficTotalSettingActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Callers start this screen through the returned builder, which targets this class.
     */
    public static TrafficTotalSettingActivity_.IntentBuilder_ intent(Context context) {
        return new TrafficTotalSettingActivity_.IntentBuilder_(context);
    }

    /**
     * prefs must exist before the views are bound, since showSavedTotal reads the saved total from
     * them.
     */
    private void onActivityCreate_(Bundle bundle) {
        prefs = new OtherPref_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registration target this activity's notifier; the previous notifier is
        // restored before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        onActivityCreate_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_traffic_total_setting);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after every layout change, not just the first, so fields always point at the
        // current views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        totalInput = ((EditText) hasViews.findViewById(R.id.editContent));
        confirm = ((Button) hasViews.findViewById(R.id.confirm));
        // With no confirm button in the layout, saveTotal is never wired and the field stays null.
        if (confirm != null) {
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrafficTotalSettingActivity_.this.saveTotal();
                }
            });
        }
        // Runs after the fields are bound, so it fills the input that was just found.
        showSavedTotal();
    }

    public static class IntentBuilder_ extends IntentBuilder<TrafficTotalSettingActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, TrafficTotalSettingActivity_.class);
        }
    }
}
