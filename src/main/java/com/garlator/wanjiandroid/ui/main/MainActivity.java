/*
 * Runs the app's home screen. Once its view fields are bound, it makes the status bar translucent
 * and pads the header below it, and it colours the header from the accelerate view's progress. On
 * Android 6.0 and later it asks for the phone-state permission if needed, then sends several
 * actions to WJService_ and a delayed one through showDialogPop. Its Dagger graph is built in
 * onCreate by adding a MainActivityModule to the application graph. Methods marked @Subscribe
 * receive Otto events only between onStart and onStop, where the activity registers and
 * unregisters itself on the bus.
 */
package com.garlator.wanjiandroid.ui.main;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.garlator.wanjiandroid.App;
import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.base.ActivityHelper;
import com.garlator.wanjiandroid.base.MyCryptoDESHelper;
import com.garlator.wanjiandroid.base.NetworkHelper;
import com.garlator.wanjiandroid.base.OSHelper;
import com.garlator.wanjiandroid.components.stat.UmAgent;
import com.garlator.wanjiandroid.components.stat.UmengHelper;
import com.garlator.wanjiandroid.otto.event.AppUpdateEvent;
import com.garlator.wanjiandroid.otto.event.DialogPopEvent;
import com.garlator.wanjiandroid.prefs.OtherPref_;
import com.garlator.wanjiandroid.request.InfoCollectHttpHandler;
import com.garlator.wanjiandroid.services.TrafficMonitorService_;
import com.garlator.wanjiandroid.services.WJService_;
import com.garlator.wanjiandroid.ui.base.BaseActivity;
import com.garlator.wanjiandroid.ui.base.dialog.DialogPop;
import com.garlator.wanjiandroid.ui.base.dialog.UpdateAlertDialog;
import com.garlator.wanjiandroid.ui.main.killapp.KillAppGridActivity_;
import com.garlator.wanjiandroid.ui.settings.SettingsMainActivity_;

import dagger.ObjectGraph;

import javax.inject.Inject;
import javax.inject.Named;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.apache.log4j.Logger;

@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    /**
     * Request code sent with the READ_PHONE_STATE request; Android passes it back to the
     * permission result callback so that request can be told apart from others.
     */
    public static final int PERMISSION_REQUEST_CODE = 100;

    @Inject
    NetworkHelper networkHelper;

    @Inject
    OSHelper osHelper;

    @Inject
    InfoCollectHttpHandler infoCollectHttpHandler;
    /**
     * Injected by the name "any", so only a binding with that name can supply it; onStart and
     * onStop register and unregister this same instance.
     */
    @Inject
    @Named("any")
    Bus bus;

    @Inject
    MyCryptoDESHelper cryptoDESHelper;


    /**
     * Preference store read for the traffic-monitor flag; MainActivity_ creates it in onCreate,
     * before the views are bound and the flag is read.
     */
    @Pref
    OtherPref_ prefs;

    // 加速显示图文的view
    @ViewById(R.id.mainAccelerateView)
    MainAccelerateView accelerateView;

    @ViewById(R.id.mainBtnView)
    MainBtnView btnView;

    @ViewById
    LinearLayout killAppLayout;

    @ViewById
    ImageView settingsIcon;

    @ViewById(R.id.headerImgIcon)
    LinearLayout headerLayout;

    /**
     * Named after the runtime class's simple name, so when the activity runs as MainActivity_ the
     * logger name ends with the underscore.
     */
    private Logger logger = Logger.getLogger(this.getClass().getSimpleName());

    @AfterViews
    void initAfterViews(){
        // FLAG_TRANSLUCENT_STATUS exists from KitKat on; below that level the header keeps its
        // layout padding and only the colour step below applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try{
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                //取得系统状态栏高度
                int statusBarHeightId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
                // getIdentifier returns 0 when the system dimension is not found, so padding is
                // set only for a real id; for example, a 24 px status bar gives the header 24 px
                // of top padding, so its content starts below the bar drawn over it.
                if (statusBarHeightId > 0)
                {
                    int statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
                    headerLayout.setPadding(0, statusBarHeight, 0, 0);
                }
            }catch (Exception e){
                // the header keeps its default padding
            }
        }

        // The threshold is inclusive: a progress of 80 picks the busy colour and 79 the free one.
        if(accelerateView.getProgress()>=80){
            headerLayout.setBackgroundResource(R.color.main_header_busy);
        }else{
            headerLayout.setBackgroundResource(R.color.main_header_free);
        }

        accelerateView.setHeaderLayout(headerLayout);

        // android 6.0权限问题
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // The request is made only when the permission is not yet granted, and its answer
            // arrives asynchronously, so the service starts below do not wait for the user's
            // choice.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_CODE);
            }

        }

        // Three separate starts send three intents to WJService_ in this order: the info-collect
        // action, the default action, then the kill-app white-list action.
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
            // The traffic monitor service is started only when the stored flag is true; nothing
            // here stops it when the flag is false.
            Intent it = new Intent(this, TrafficMonitorService_.class);
            startService(it);
        }


        // showDialogPop is delayed by one second on the UI thread, so this call returns at once.
        showDialogPop();
    }

    private void requestPhoneStatePermission(){
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_CODE);
            }
        }
    }

    private void initHeader(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try{
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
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

        if(accelerateView.getProgress()>=80){
            headerLayout.setBackgroundResource(R.color.main_header_busy);
        }else{
            headerLayout.setBackgroundResource(R.color.main_header_free);
        }

        accelerateView.setHeaderLayout(headerLayout);
    }

    private void startServices(){
        WJService_.IntentBuilder_ infoCollectIntent = WJService_.intent(this);
        infoCollectIntent.action("actionInfoCollect");
        infoCollectIntent.start();

        WJService_.intent(this)
                .defaultAction()
                .start();

        WJService_.IntentBuilder_ whiteListIntent = WJService_.intent(this);
        whiteListIntent.action("actionUpdateKillAppWhiteList");
        whiteListIntent.start();

        if(prefs.trafficMonitorEnabled().get()){
            Intent it = new Intent(this, TrafficMonitorService_.class);
            startService(it);
        }

        showDialogPop();
    }

    private void injectDependencies(){
        App app = (App)getApplication();
        objectGraph = app.getApplicationGraph().plus(new MainActivityModule(this));
        objectGraph.inject(this);
    }

    @Override
    protected final String getTitleText(){
        return this.getString(R.string.main_title);
    }

    /**
     * Assigned in onCreate and returned by getObjectGraph; it is null until onCreate has run.
     */
    private ObjectGraph objectGraph;

    /**
     * One handler serves both bottom controls and branches on the view id; an id other than the
     * two listed does nothing.
     */
    @Click({R.id.settingsIcon,R.id.killAppLayout})
    final void handleBottomClick(View v){
        Intent it;
        switch(v.getId()){
            // Each branch records a statistics event and then opens its screen with the shared
            // transition helper.
            case R.id.killAppLayout:
                UmengHelper.onEvent(this, "wjzs_home_deepth");
                it = KillAppGridActivity_.intent(this).get();
                ActivityHelper.startActivityWithTransition(this, it);
                break;
            case R.id.settingsIcon:
                UmengHelper.onEvent(this, "wjzs_bottom_setting");
                it = SettingsMainActivity_.intent(this).get();
                ActivityHelper.startActivityWithTransition(this, it);
                break;
        }
    }

    /**
     * Returns the activity-scoped graph built in onCreate, or null if called earlier.
     */
    public final ObjectGraph getObjectGraph(){
        return objectGraph;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs right after super.onCreate, so bus and the helpers are set before onStart
        // registers the bus and before MainActivity_ binds the views.
        App app = (App)getApplication();
        objectGraph = app.getApplicationGraph().plus(new MainActivityModule(this));
        objectGraph.inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with UmAgent.onResume in onResume, so each visible period of the activity is
        // reported between the two calls.
        UmAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmAgent.onResume(this);
    }



    /**
     * delay=1000 makes the WJService_ start happen one second later on the main thread, after the
     * service starts made in the setup step.
     */
    @UiThread(delay=1000)
    void showDialogPop(){
        WJService_.IntentBuilder_ dialogPopIntent = WJService_.intent(this);
        dialogPopIntent.action("ActionDialogPop");
        dialogPopIntent.start();
    }


    @Subscribe
    @UiThread
    public void appUpdateEvent(final AppUpdateEvent event) {
        // Nothing is shown when hasUpdate is false; the dialog is built with the version name and
        // change log carried by the event.
        if(event.hasUpdate){
            UpdateAlertDialog updateAlertDialog = new UpdateAlertDialog(
                    this,
                    event.versionName,
                    event.changeLog
            );
            updateAlertDialog.setPositiveListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The download URL is parsed only when the positive button is pressed,
                            // and ACTION_VIEW hands it to whichever app handles that URI.
                            Uri uri = Uri.parse(event.downloadUrl);
                            Intent downloadPackageIntent = new Intent(Intent.ACTION_VIEW, uri);
                            ActivityHelper.startActivityWithFade(MainActivity.this, downloadPackageIntent);
                        }
                    }
            );
            updateAlertDialog.show();
        }
    }

    /**
     * Paired with bus.unregister in onStop; keep the two calls in these matching lifecycle methods.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means bus events reach the activity only
        // while it is started.
        bus.register(this);
        killAppLayout.setVisibility(View.VISIBLE);
    }



    /**
     * Each time the activity stops, the rocket animation is reset and killAppLayout is hidden;
     * onStart shows it again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // After this call, events posted while the activity is stopped are not delivered to it.
        bus.unregister(this);

        // 停止加速view动画
        if (accelerateView.rocketView != null) {
            // rocketView may be null, so the reset runs only when the accelerate view holds one.
            accelerateView.rocketView.reset();
        }

        killAppLayout.setVisibility(View.GONE);

    }

    @Subscribe
    @UiThread
    public void dialogPopEvent(final DialogPopEvent event){
        // Each check guards the next dereference, so a null response, null data or an empty list
        // builds no dialog.
        if(event.response!=null && event.response.data!=null && event.response.data.size()>0){
            DialogPop dialogPop = new DialogPop(
                    this,
                    event.response,
                    new DialogPop.DialogPopListener(){
                        @Override
                        public void doClick(int position) {

                        }

                        @Override
                        public void doCancel() {

                        }
                    }
            );
        }

    }

}
