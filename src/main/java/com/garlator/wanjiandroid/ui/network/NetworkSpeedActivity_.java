/*
 * Subclass that does the wiring NetworkSpeedActivity's annotations ask for. It binds views by id
 * after setContentView, hooks the start button's click, queues the @UiThread methods on a
 * main-looper Handler, and sends submitScore to BackgroundExecutor, each then running the
 * superclass body. onCreate fixes the order: register for view changes, inject dependencies, then
 * set the layout, which triggers view binding and initViews. A nested builder creates intents that
 * launch this class from a context or from either kind of fragment.
 */
package com.garlator.wanjiandroid.ui.network;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.request.response.BaseResponse;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NetworkSpeedActivity_
    extends NetworkSpeedActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; each setContentView call runs onViewChanged through it.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    /**
     * Bound to the main looper. post always queues, so a callback is deferred even when it is
     * already called on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Order matters. The notifier is swapped in so init_ registers on this
        // instance's notifier, and super.onCreate injects the Dagger fields. setContentView then
        // fires onViewChanged, so initViews can already use networkHelper.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        init_();
        super.onCreate(savedInstanceState);
        // Restored before setContentView; this activity stays registered on its own notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_network_speed);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below Eclair, the first back key press is forwarded to onBackPressed and repeats are
        // ignored. Every key event still reaches the superclass.
        if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getRepeatCount() == 0) {
                    onBackPressed();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies only after the content is set, so findViewById in
        // onViewChanged sees the new layout.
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

    public static NetworkSpeedActivity_.IntentBuilder_ intent(Context context) {
        return new NetworkSpeedActivity_.IntentBuilder_(context);
    }

    private static NetworkSpeedActivity_.IntentBuilder_ intentBuilderForFragment(
        Fragment fragment) {
        return new NetworkSpeedActivity_.IntentBuilder_(fragment);
    }

    private static NetworkSpeedActivity_.IntentBuilder_ intentBuilderForSupportFragment(
        android.support.v4.app.Fragment fragment) {
        return new NetworkSpeedActivity_.IntentBuilder_(fragment);
    }

    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public final void onFinalSpeed(final float startAngle) {
        // Each UI callback captures its arguments as finals, queues a Runnable on the main thread,
        // and runs the superclass body there.
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                NetworkSpeedActivity_.super.onFinalSpeed(startAngle);
            }

        }
        );
    }

    @Override
    public final void onSpeedMeasured(final int speed, final boolean measured) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                NetworkSpeedActivity_.super.onSpeedMeasured(speed, measured);
            }

        }
        );
    }

    @Override
    public final void onMeasureReset() {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                NetworkSpeedActivity_.super.onMeasureReset();
            }

        }
        );
    }

    @Override
    public final void onMeasureError() {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                NetworkSpeedActivity_.super.onMeasureError();
            }

        }
        );
    }

    @Override
    public final void submitScore(final int speed) {
        // Queues the superclass body on BackgroundExecutor with no delay, keeping the blocking
        // score request off the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                NetworkSpeedActivity_.super.submitScore(speed);
            }

        }
        );
    }

    @Override
    public final void showScoreResult(final BaseResponse response) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                NetworkSpeedActivity_.super.showScoreResult(response);
            }

        }
        );
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // Binds each field by id from the layout just set. The click listener is attached only
        // when the button exists, and initViews then runs with the fields in place.
        logoView = ((ImageView) hasViews.findViewById(R.id.logo));
        speedText = ((TextView) hasViews.findViewById(R.id.speed));
        scoreText = ((TextView) hasViews.findViewById(R.id.score));
        networkText = ((TextView) hasViews.findViewById(R.id.network_type));
        bpsText = ((TextView) hasViews.findViewById(R.id.bps));
        startButton = ((TextView) hasViews.findViewById(R.id.speed_measure));
        delayText = ((TextView) hasViews.findViewById(R.id.delay));
        jitterText = ((TextView) hasViews.findViewById(R.id.jitter));
        needleView = ((ImageView) hasViews.findViewById(R.id.needle));
        if (startButton!= null) {
            startButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NetworkSpeedActivity_.this.onStartClicked();
                }

            }
            );
        }
        initViews();
    }

    /**
     * Builds an intent for NetworkSpeedActivity_ and remembers the source context or fragment, so
     * a start-for-result call can go through the right caller.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private Intent intent_;
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, NetworkSpeedActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            fragment_ = fragment;
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, NetworkSpeedActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            fragmentSupport_ = fragment;
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, NetworkSpeedActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public NetworkSpeedActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        /**
         * Always starts through context_, even when the builder was made from a fragment.
         */
        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * Tries the support fragment first, then the framework fragment, then an Activity context.
         * Below Honeycomb, a framework fragment starts nothing. A non-Activity context falls back
         * to a plain start with no result.
         */
        public void startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent_, requestCode);
            } else {
                if (fragment_!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        fragment_.startActivityForResult(intent_, requestCode);
                    }
                } else {
                    if (context_ instanceof Activity) {
                        Activity activity = ((Activity) context_);
                        activity.startActivityForResult(intent_, requestCode);
                    } else {
                        context_.startActivity(intent_);
                    }
                }
            }
        }

    }

}
