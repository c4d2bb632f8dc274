/*
 * Subclass that carries out DefaultCrashActivity's view annotations at runtime. onCreate registers
 * it with its own OnViewChangedNotifier, setContentView fires that notifier, and onViewChanged
 * looks up crashText, attaches click listeners that forward to onActionClick, and then calls
 * initViews. The static intent factories return DefaultCrashActivity_$IntentBuilder_ objects for
 * starting this class.
 */
package com.garlator.wanjiandroid.components.debug;

import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlator.wanjiandroid.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DefaultCrashActivity_
        extends DefaultCrashActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The static registration targets whichever notifier is current, so viewChangedNotifier_
        // is installed first and the previous one restored after super.onCreate; any other order
        // would register this activity elsewhere.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This fires notifyViewChanged and so onViewChanged; it has to follow the registration or
        // the views would stay unbound.
        setContentView(R.layout.activity_default_crash);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only below ECLAIR (API 5) is a first, non-repeated back press turned into onBackPressed,
        // since newer platforms call it themselves; super.onKeyDown runs in every case.
        if ((SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout lacks the id; the buttons are checked before
        // binding, while crashText is assigned as found.
        crashText = ((TextView) hasViews.findViewById(R.id.textView_crash_text));
        View view_button_restart = hasViews.findViewById(R.id.button_restart);
        if (view_button_restart!= null) {
            view_button_restart.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onActionClick(view);
                }

            }
            );
        }
        View view_button_show_stack = hasViews.findViewById(R.id.button_show_stack);
        if (view_button_show_stack!= null) {
            view_button_show_stack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onActionClick(view);
                }

            }
            );
        }
        // The @AfterViews method runs only once every lookup and listener above is in place.
        initViews();
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static DefaultCrashActivity_$IntentBuilder_ intent(Context context) {
        return new DefaultCrashActivity_$IntentBuilder_(context);
    }

    private static DefaultCrashActivity_$IntentBuilder_ intent(Fragment fragment) {
        return new DefaultCrashActivity_$IntentBuilder_(fragment);
    }

    private static DefaultCrashActivity_$IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new DefaultCrashActivity_$IntentBuilder_(fragment);
    }

}
