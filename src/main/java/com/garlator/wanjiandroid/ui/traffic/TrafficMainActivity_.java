/*
 * Connects the dashboard to its layout and threads at runtime. onCreate creates the preference
 * helper and registers for view changes while its own notifier is in place, then sets the layout.
 * The resulting onViewChanged call looks up every view, routes the four item clicks to onClick and
 * finally calls initViews, so the first refresh sees assigned views. monitorTraffic is overridden
 * to run the parent's probe on the background executor, which keeps the service start and binding
 * off the UI thread.
 */
package com.garlator.wanjiandroid.ui.traffic;

import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.prefs.OtherPref_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TrafficMainActivity_
        extends TrafficMainActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    private void onActivityCreate_(Bundle bundle) {
        // prefs is assigned before super.onCreate and before the layout is set, because initViews
        // calls refreshUsage, which reads it.
        prefs = new OtherPref_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        onActivityCreate_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView, which triggers onViewChanged.
        setContentView(R.layout.activity_traffic_main);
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
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        totalItem = ((TrafficMainItemView) hasViews.findViewById(R.id.totalItem));
        statusLabel = ((TextView) hasViews.findViewById(R.id.statusLabel));
        circleView = ((TrafficMainCircleView) hasViews.findViewById(R.id.circleView));
        usedItem = ((TrafficMainItemView) hasViews.findViewById(R.id.usedItem));
        remainingText = ((TextView) hasViews.findViewById(R.id.remainingText));
        daysLeftItem = ((TrafficMainItemView) hasViews.findViewById(R.id.daysLeftItem));
        contentLayout = ((LinearLayout) hasViews.findViewById(R.id.LinearLayout));
        averageItem = ((TrafficMainItemView) hasViews.findViewById(R.id.averageItem));
        // Each listener is attached only when its view exists in the layout. All four forward to
        // the same onClick, which switches on the view id.
        if (totalItem != null) {
            totalItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrafficMainActivity_.this.onClick(view);
                }
            });
        }
        if (usedItem != null) {
            usedItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrafficMainActivity_.this.onClick(view);
                }
            });
        }
        if (daysLeftItem != null) {
            daysLeftItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrafficMainActivity_.this.onClick(view);
                }
            });
        }
        if (averageItem != null) {
            averageItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrafficMainActivity_.this.onClick(view);
                }
            });
        }
        // Runs last, so that toolbar, contentLayout and the item views are already assigned when
        // the action bar is set and usage is first drawn.
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below Eclair only, a non-repeated back press is routed to onBackPressed before the
        // default handling.
        if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Public way to build an intent that opens this screen; the Fragment variants below are
     * private.
     */
    public static TrafficMainActivity_$IntentBuilder_ intent(Context context) {
        return new TrafficMainActivity_$IntentBuilder_(context);
    }

    private static TrafficMainActivity_$IntentBuilder_ newIntentBuilder(Fragment fragment) {
        return new TrafficMainActivity_$IntentBuilder_(fragment);
    }

    private static TrafficMainActivity_$IntentBuilder_ newIntentBuilder(android.support.v4.app.Fragment fragment) {
        return new TrafficMainActivity_$IntentBuilder_(fragment);
    }

    @Override
    public void monitorTraffic() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                // The call goes through super, so this override does not recurse into itself.
                TrafficMainActivity_.super.monitorTraffic();
            }
        });
    }

}
