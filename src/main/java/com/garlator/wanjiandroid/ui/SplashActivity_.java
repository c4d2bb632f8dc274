/*
 * Subclass that supplies what SplashActivity's annotations ask for. onCreate makes this instance's
 * notifier current, registers itself as a view listener, creates the preferences, runs the base
 * onCreate and restores the previous notifier, then sets the splash layout. Each setContentView
 * overload notifies the listener, whose onViewChanged binds container and calls startSplash.
 * IntentBuilder_ launches the activity from a context, a framework fragment or a support fragment.
 */
package com.garlator.wanjiandroid.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.prefs.OtherPref_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplashActivity_
    extends SplashActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    private static SplashActivity_.IntentBuilder_ createIntentBuilder(Fragment fragment) {
        return new SplashActivity_.IntentBuilder_(fragment);
    }

    private static SplashActivity_.IntentBuilder_ createIntentBuilder(Context context) {
        return new SplashActivity_.IntentBuilder_(context);
    }

    private static SplashActivity_.IntentBuilder_ createIntentBuilder(android.support.v4.app.Fragment fragment) {
        return new SplashActivity_.IntentBuilder_(fragment);
    }

    private void init() {
        prefs = new OtherPref_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // Every setContentView call reaches here, so each call rebinds container and runs
        // startSplash again, posting another delayed hand-off.
        container = ((FrameLayout) hasViews.findViewById(R.id.container));
        startSplash();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The listener registration below goes to whichever notifier is current, so this one is
        // swapped in first and the caller's is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        prefs = new OtherPref_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after the restore, and its notification reaches only this activity's own notifier.
        setContentView(R.layout.activity_splash);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier.notifyViewChanged(this);
    }

    /**
     * Holds an Intent aimed at SplashActivity_ plus exactly one launch source, set by whichever
     * constructor was used.
     */
    public static class IntentBuilder_ {

        private Intent intent_;
        private Context context_;
        private android.support.v4.app.Fragment fragment_;
        private Fragment fragment16_;

        public IntentBuilder_(Context context) {
            intent_ = new Intent(context, SplashActivity_.class);
            context_ = context;
        }

        public IntentBuilder_(Fragment fragment) {
            // A framework fragment supplies its host activity as the Intent's context at
            // construction time.
            intent_ = new Intent(fragment.getActivity(), SplashActivity_.class);
            fragment16_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            intent_ = new Intent(fragment.getActivity(), SplashActivity_.class);
            fragment_ = fragment;
        }

        public void start() {
            // The framework fragment is tried first, then the support fragment, else the context;
            // only one of the three is non-null.
            if (fragment16_!= null) {
                fragment16_.startActivity(intent_ );
            } else {
                if (fragment_ != null) {
                    fragment_.startActivity(intent_ );
                } else {
                    context_.startActivity(intent_ );
                }
            }
        }

    }

}
