/*
 * Subclass that fulfils BatteryManageActivity's annotations and offers launch helpers. onCreate
 * registers it with its own notifier around the base onCreate, then sets the layout. Each
 * setContentView overload notifies, and onViewChanged binds infoView and timeView by id.
 * IntentBuilder_ wraps an Intent for this class and starts it from whichever source it was built
 * with.
 */
package com.garlator.wanjiandroid.ui.battery;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.garlator.wanjiandroid.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BatteryManageActivity_
    extends BatteryManageActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    private static BatteryManageActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new BatteryManageActivity_.IntentBuilder_(fragment);
    }

    /**
     * Only the Context overload is public, so outside callers launch from a context.
     */
    public static BatteryManageActivity_.IntentBuilder_ intent(Context context) {
        return new BatteryManageActivity_.IntentBuilder_(context);
    }

    private static BatteryManageActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new BatteryManageActivity_.IntentBuilder_(fragment);
    }

    private void init() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // If the layout lacks either id, findViewById returns null and that field stays null.
        infoView = ((BatteryInfoView) hasViews.findViewById(R.id.info_view));
        timeView = ((BatteryTimeView) hasViews.findViewById(R.id.time_view));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The Dagger graph is built inside super.onCreate, so the layout set afterward can inject
        // into its child views.
        super.onCreate(savedInstanceState);
        // Restoring before setContentView leaves the caller's notifier as it was; the notification
        // below goes through this activity's own field directly.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_battery_manage);
    }

    public static class IntentBuilder_ {

        private Intent            intent_;
        private Context           context_;
        private android.support.v4.app.Fragment    fragment_;
        private Fragment          fragment16_;

        public IntentBuilder_(Context context) {
            intent_ = new Intent(context, BatteryManageActivity_.class);
            context_ = context;
        }

        public IntentBuilder_(Fragment fragment) {
            intent_ = new Intent(fragment.getActivity(), BatteryManageActivity_.class);
            fragment16_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            intent_ = new Intent(fragment.getActivity(), BatteryManageActivity_.class);
            fragment_ = fragment;
        }

        /**
         * Returns the prepared Intent without starting anything.
         */
        public Intent get() {
            return intent_;
        }

        /**
         * The framework fragment wins, then the support fragment, else the context; each
         * constructor sets just one of them.
         */
        public void start() {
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

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            BatteryManageActivity_.this.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after the content changes, so the view fields always match the
        // current layout.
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

}
