/*
 * Subclass that the intent builder targets for the home screen. It binds view fields by id, wires
 * click listeners and routes the UI-thread methods through a main-looper Handler. onCreate
 * installs this activity's notifier, creates prefs and registers the activity, runs
 * MainActivity.onCreate for injection, restores the previous notifier and then calls
 * setContentView. Each setContentView overload fires the notifier, so onViewChanged binds the
 * views and runs the home-screen setup each time content is set.
 */
package com.garlator.wanjiandroid.ui.main;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.otto.Subscribe;
import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.otto.event.AppUpdateEvent;
import com.garlator.wanjiandroid.otto.event.DialogPopEvent;
import com.garlator.wanjiandroid.prefs.OtherPref_;
import com.garlator.wanjiandroid.services.TrafficMonitorService_;
import com.garlator.wanjiandroid.services.WJService_;

import javax.inject.Inject;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_ extends MainActivity
    implements HasViews, OnViewChangedListener
{


    /**
     * This activity's own notifier: onCreate registers the activity with it, and each
     * setContentView overload fires it.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them, including a thread that posts an Otto event.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    /**
     * Makes dagger-compiler generate this class's adapter: injected by reflection, the @Named bus
     * of MainActivity would not match its binding's key.
     */
    @Inject
    public MainActivity_() {
    }

    /**
     * Only the Context overload is public; the two fragment overloads are private.
     */
    public static MainActivity_.IntentBuilder_ intent(Context context) {
        return new MainActivity_.IntentBuilder_(context);
    }

    private static MainActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MainActivity_.IntentBuilder_(fragment);
    }

    private static MainActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new MainActivity_.IntentBuilder_(fragment);
    }

    private void initInstance() {
        prefs = new OtherPref_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * findViewById returns null for an id missing from the layout, so a click listener is attached
     * only to a view that was found; both listeners pass the view to handleBottomClick, which
     * branches on its id.
     */
    @Override
    public final void onViewChanged(HasViews hasViews) {
        this.settingsIcon = ((ImageView) hasViews.findViewById(R.id.settingsIcon));
        this.btnView = ((MainBtnView) hasViews.findViewById(R.id.mainBtnView));
        this.accelerateView = ((MainAccelerateView) hasViews.findViewById(R.id.mainAccelerateView));
        this.headerLayout = ((LinearLayout) hasViews.findViewById(R.id.headerImgIcon));
        this.killAppLayout = ((LinearLayout) hasViews.findViewById(R.id.killAppLayout));
        if (this.killAppLayout != null) {
            this.killAppLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    handleBottomClick(view);
                }

            });
        }


        if (this.settingsIcon != null) {
            this.settingsIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    handleBottomClick(view);
                }

            });
        }

        // Repeats the home-screen setup of MainActivity.initAfterViews at the point the views have
        // just been bound: status bar padding, header colour, permission request, service starts
        // and the delayed dialog check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try{
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                //取得系统状态栏高度
                int statusBarHeightId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (statusBarHeightId > 0)
                {
                    int statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
                    headerLayout.setPadding(0, statusBarHeight, 0, 0);
                }
            }catch (Exception e){
                // the header keeps its default padding
            }
        }

        // The busy colour is chosen from a progress of 80 upwards, and the free colour below it.
        if(accelerateView.getProgress()>=80){
            headerLayout.setBackgroundResource(R.color.main_header_busy);
        }else{
            headerLayout.setBackgroundResource(R.color.main_header_free);
        }

        accelerateView.setHeaderLayout(headerLayout);

        // android 6.0权限问题
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_CODE);
            }

        }

        WJService_.IntentBuilder_ infoCollectIntent = WJService_.intent(this);
        infoCollectIntent.action("actionInfoCollect");
        infoCollectIntent.start();

        WJService_.intent(this)
                .defaultAction()
                .start();

        WJService_.IntentBuilder_ whiteListIntent = WJService_.intent(this);
        whiteListIntent.action("actionUpdateKillAppWhiteList");
        whiteListIntent.start();

        // 判断流量监控是否开启
        if(prefs.trafficMonitorEnabled().get()){
            Intent it = new Intent(this, TrafficMonitorService_.class);
            startService(it);
        }


        // This resolves to the override below, so the WJService_ start happens about one second
        // later.
        showDialogPop();
    }

    @Override
    @Subscribe
    public final void appUpdateEvent(final AppUpdateEvent appUpdateEvent) {
        // Otto calls this method on the posting thread; the body is re-posted to the main looper
        // so the dialog is built on the UI thread after this method has returned.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.appUpdateEvent(appUpdateEvent);
            }
        });
    }

    @Override
    public final void showDialogPop() {
        // The 1000 ms delay matches delay=1000 on the parent method; calling the super method
        // directly avoids re-entering this override and posting again.
        handler_.postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.showDialogPop();
            }
        },1000L);
    }

    @Override
    @Subscribe
    public final void dialogPopEvent(final DialogPopEvent dialogPopEvent) {
        // Re-posted to the main looper for the same reason as appUpdateEvent, so the parent body
        // runs on the UI thread.
        handler_.post(new Runnable() {
            @Override
            public final void run() {
                MainActivity_.super.dialogPopEvent(dialogPopEvent);
            }
        });
    }

    @Override
    public final void onCreate(Bundle bundle) {

        // replaceNotifier returns the notifier that was current, which is restored after
        // super.onCreate; registration has to happen while this activity's notifier is current so
        // that setContentView's notification reaches onViewChanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);

        // prefs must exist before setContentView triggers onViewChanged, which reads the
        // traffic-monitor flag.
        prefs = new OtherPref_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        super.onCreate(bundle);

        OnViewChangedNotifier.replaceNotifier(previousNotifier);

        // Called after super.onCreate so the injected fields are set; the override fires the
        // notifier, which runs onViewChanged.
        setContentView(R.layout.activity_main);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only on SDKs before Eclair does a first, non-repeated back press call onBackPressed
        // here; on later SDKs the parent call handles the key.
        if ((SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
            onBackPressed();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        this.viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Holds one Intent aimed at MainActivity_; get returns that same instance, so changes made to
     * it also apply to a later start.
     */
    public static class IntentBuilder_ {

        private final Context context_;
        private final Intent intent_;
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, MainActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            this(fragment.getActivity());
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            this(fragment.getActivity());
            fragmentSupport_ = fragment;
        }

        public Intent get() {
            return intent_;
        }

        /**
         * A support fragment takes precedence, then a framework fragment, and the context is used
         * when neither was given.
         */
        public void start() {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivity(intent_);
            } else if (fragment_ != null) {
                fragment_.startActivity(intent_);
            } else {
                context_.startActivity(intent_);
            }
        }
    }
}
