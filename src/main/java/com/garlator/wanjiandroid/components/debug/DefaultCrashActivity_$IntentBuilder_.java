/*
 * Starts DefaultCrashActivity_ from whatever opened the builder: a support fragment, a framework
 * fragment or a plain Context. Each constructor records its source, and startForResult picks the
 * start call from whichever is set. Only an Activity or a fragment can get a result back.
 */
package com.garlator.wanjiandroid.components.debug;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * Builds the intent that opens DefaultCrashActivity_; returned by DefaultCrashActivity_.intent(...).
 */
public class DefaultCrashActivity_$IntentBuilder_
        extends ActivityIntentBuilder<DefaultCrashActivity_$IntentBuilder_>
{

    /**
     * At most one of these two is set, by the fragment constructor that was used; the Context
     * constructor leaves both null.
     */
    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public DefaultCrashActivity_$IntentBuilder_(Context context) {
        super(context, DefaultCrashActivity_.class);
    }

    public DefaultCrashActivity_$IntentBuilder_(Fragment fragment) {
        super(fragment.getActivity(), DefaultCrashActivity_.class);
        fragment_ = fragment;
    }

    public DefaultCrashActivity_$IntentBuilder_(android.support.v4.app.Fragment fragment) {
        super(fragment.getActivity(), DefaultCrashActivity_.class);
        fragmentSupport_ = fragment;
    }

    @Override
    public void startForResult(int requestCode) {
        // The support fragment is checked first, so its own startActivityForResult delivers the
        // result to that fragment.
        if (fragmentSupport_!= null) {
            fragmentSupport_.startActivityForResult(intent, requestCode);
        } else {
            if (fragment_!= null) {
                // The options Bundle (lastOptions) can only be passed from Jelly Bean on; older
                // systems drop it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment_.startActivityForResult(intent, requestCode);
                }
            } else {
                // An Activity context can still receive a result, through ActivityCompat.
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // A Context that is not an Activity cannot get a result, so requestCode is
                        // ignored and the activity is only started.
                        context.startActivity(intent, lastOptions);
                    } else {
                        context.startActivity(intent);
                    }
                }
            }
        }
    }
}
