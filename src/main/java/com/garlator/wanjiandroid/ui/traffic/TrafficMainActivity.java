/*
 * Traffic dashboard that reads the package size, the used amount and the period end day from
 * preferences. From these it derives the remaining amount, the days left and the daily average,
 * and paints them into the item views, the circle view and a header whose color changes at 80%
 * use. On each start it probes the mobile traffic counters on a background thread. If they are
 * supported, it starts and binds the monitor service and schedules a Timer task that refreshes
 * every ten seconds. Item clicks open the setting screens, and a 102 result from them triggers a
 * refresh and, while the service is bound, a notification refresh.
 */
package com.garlator.wanjiandroid.ui.traffic;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.TrafficStats;
import android.os.Build;
import android.os.IBinder;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.base.ActivityHelper;
import com.garlator.wanjiandroid.components.stat.UmAgent;
import com.garlator.wanjiandroid.components.stat.UmengHelper;
import com.garlator.wanjiandroid.prefs.OtherPref_;
import com.garlator.wanjiandroid.services.TrafficMonitorService;
import com.garlator.wanjiandroid.services.TrafficMonitorService$MyBinder;
import com.garlator.wanjiandroid.services.TrafficMonitorService_;
import com.garlator.wanjiandroid.ui.base.BaseActivity;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(R.layout.activity_traffic_main)
public class TrafficMainActivity extends BaseActivity implements ServiceConnection {

    @ViewById(R.id.LinearLayout)
    LinearLayout contentLayout;

    @Pref
    OtherPref_ prefs;

    @ViewById
    Toolbar toolbar;

    @ViewById
    TrafficMainItemView totalItem;

    @ViewById
    TrafficMainItemView usedItem;

    @ViewById
    TrafficMainCircleView circleView;

    @ViewById
    TextView remainingText;

    @ViewById
    TextView statusLabel;

    @ViewById
    TrafficMainItemView daysLeftItem;

    @ViewById
    TrafficMainItemView averageItem;

    /**
     * One Timer serves the activity's whole life. Tasks are replaced on each start, and the Timer
     * is cancelled only in onDestroy, after which it cannot schedule again.
     */
    private Timer timer=new Timer();

    private TrafficMonitorService monitorService;

    /**
     * Set on the background thread once the counters are supported. It gates the timer, the unbind
     * in onDestroy and the notification refresh.
     */
    private boolean monitoring =false;

    @Override
    protected final String getTitleText() {
        return getString(R.string.traffic_main_title);
    }

    @AfterViews
    final void initViews(){
        setSupportActionBar(toolbar);
        applyStatusBarPadding();
        refreshUsage();
    }

    private void applyStatusBarPadding(){
        //状态栏 添加和状态栏高度同样的paddingTop
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // getIdentifier returns 0 when the platform defines no such dimen, and in that case
            // the padding is left unchanged.
            int resourceId = getResources().getIdentifier("status_bar_height",
                    "dimen", "android");
            if (resourceId > 0) {
                int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                contentLayout.setPadding(0, statusBarHeight, 0, 0);
            }
        }
    }

    /**
     * 操作成功后回来 要刷新
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The settings screens (total, used, day) return result 102 through setResult(102). The
        // notification is refreshed only while the service is bound.
        if(requestCode==100&&resultCode==102){
            refreshUsage();
            if(monitoring&&monitorService!=null){
                monitorService.refreshNotificationView();
            }
        }
    }

    private void restartTimer(){
        if(monitoring){
            // Cancelling the old task before scheduling a new one keeps a single refresh loop when
            // onStart runs again. The first run comes after 1 s, then one every 10 s.
            if(timerTask!=null)timerTask.cancel();
            timerTask = new MyTimerTask();
            timer.schedule(timerTask, 1000, 10000);
        }
    }

    private MyTimerTask timerTask;

    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            refreshUsage();
        }
    }

    public static String format(double d){
        // Two decimals in the default locale; for example 3.14159 gives "3.14".
        return String.format("%.2f",d);
    }

    /**
     * 计算距离停止日期天数
     * @return
     */
    private int computeDaysLeft(){
        // Counts the days from today to the next stored end day, clamping the end day to the
        // length of its month. End 15 and today 10 gives 5. End 5 and today 20, in a 30-day month
        // followed by a 31-day month, gives 30-20+5 = 15. End equal to today (10), in a 31-day
        // month followed by a 30-day month, first gives 0, and the fallback below then gives
        // 31-10+10 = 31. With a stored day of 1 to 31 the result is at least 1.
        int endDay = prefs.trafficDay().get();
        int maxDayOfThisMonth = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int daysLeft = 0;
        //今天就是 停止日期
        if(endDay==today){
            daysLeft= 0;
        }
        //天数 在今天之后
        else if(endDay>today){
            if(endDay>maxDayOfThisMonth)endDay=maxDayOfThisMonth;
            daysLeft = endDay-today;
        }
        //天数 在今天之前
        else if(endDay<today){
            Calendar nextMonth = Calendar.getInstance();
            nextMonth.add(Calendar.MONTH,1);
            daysLeft = maxDayOfThisMonth-today+Math.min(endDay,nextMonth.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        //天数 在今天当前 这个时候daysLeft应该是这个月的天数减去今天，然后加上下个月的停止日期
        if(daysLeft==0){
            Calendar nextMonth = Calendar.getInstance();
            nextMonth.add(Calendar.MONTH,1);
            int maxDayOfNextMonth = nextMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
            int nextEndDay =  endDay>maxDayOfNextMonth?maxDayOfNextMonth:endDay;
            daysLeft = maxDayOfThisMonth-today+nextEndDay;
        }
        return daysLeft;
    }

    /**
     * Synchronized because the timer thread and the UI thread (through initViews and
     * onActivityResult) both call it. The figures are computed on the caller's thread, and only
     * the view updates are posted to the UI thread.
     */
    final synchronized void refreshUsage(){
        final double total = Double.parseDouble(prefs.trafficTotal().get());
        final double used = Double.parseDouble(prefs.trafficUsed().get());
        final double left = total-used;
        final int daysLeft =computeDaysLeft();
        // computeDaysLeft returns at least 1 for a stored day of 1 to 31, so the divisor is not
        // zero in that range.
        final double aveDay = left/daysLeft;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: total 1000 and used 850 gives 0.85, which selects the busy color; used
                // 500 selects the free color.
                if(used/total>=0.8){
                    contentLayout.setBackgroundResource(R.color.main_header_busy);
                }else{
                    contentLayout.setBackgroundResource(R.color.main_header_free);
                }
                // The total is truncated, so 1000.7 shows "1000MB", while the used value is shown
                // as the raw stored string.
                totalItem.setValue(((int)total)+"MB");
                usedItem.setValue(prefs.trafficUsed().get()+"MB");
                daysLeftItem.setValue(daysLeft+getString(R.string.traffic_days_suffix));
                // The absolute value is shown, so an overrun of 200 reads "200.00" and the label
                // below says exceeded. In that case the average is forced to 0MB.
                remainingText.setText(format(Math.abs(left)));
                circleView.setValues(left,total);
                if(left<0){
                    averageItem.setValue("0MB");
                    statusLabel.setText(getString(R.string.traffic_status_exceeded));
                }else{
                    averageItem.setValue(format(aveDay)+"MB");
                    statusLabel.setText(getString(R.string.traffic_status_remaining));
                }
            }
        });
    }

    /**
     * first check up
     */
    @Background
    void monitorTraffic(){
        long bytes = TrafficStats.getMobileRxBytes();
        // The support result is stored either way. When the counters are UNSUPPORTED, monitoring
        // stays false and neither the service nor the timer is started.
        prefs.edit().trafficMonitorSupported().put(bytes!=TrafficStats.UNSUPPORTED).apply();
        if(bytes==TrafficStats.UNSUPPORTED){
            return;
        }else{
            monitoring = true;
            Intent intent = new Intent(this, TrafficMonitorService_.class);
            startService(intent);
            // Binding delivers the service instance to onServiceConnected, which keeps it for
            // notification refreshes.
            bindService(intent,this, Context.BIND_AUTO_CREATE);
            restartTimer();
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        TrafficMonitorService$MyBinder binder = (TrafficMonitorService$MyBinder) service;
        monitorService = binder.getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        monitorService=null;
    }

    @Click({R.id.totalItem,R.id.usedItem,R.id.averageItem,R.id.daysLeftItem})
    public void onClick(View v){
        // The total and used items each open their own setting screen. The days-left and average
        // items both open the day setting screen and differ only in the event they log.
        switch(v.getId()){
            case R.id.totalItem:{
                UmengHelper.onEvent(this,"wjzs_flow_package");
                Intent intent = new Intent(this,TrafficTotalSettingActivity_.class);
                intent.putExtra("start_activity",200);
                ActivityHelper.startActivityForResultForward(this, intent);
            }break;
            case R.id.usedItem:{
                UmengHelper.onEvent(this,"wjzs_flow_used");
                Intent intent = new Intent(this,TrafficUsedSettingActivity_.class);
                intent.putExtra("start_activity",200);
                ActivityHelper.startActivityForResultForward(this, intent);
            }break;
            case R.id.daysLeftItem:
            case R.id.averageItem:{
                if(v.getId()==R.id.daysLeftItem){UmengHelper.onEvent(this,"wjzs_flow_overage");}else{UmengHelper.onEvent(this,"wjzs_flow_average");}
                Intent intent = new Intent(this,TrafficDaySettingActivity_.class);
                intent.putExtra("start_activity",200);
                ActivityHelper.startActivityForResultForward(this, intent);
            }break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the service is only bound when traffic stats are supported
        if(monitoring){
            unbindService(this);
        }
        timer.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmAgent.onResume(this);
    }

    /**
     * 检查是否支持 这个功能 如果手上硬件不支持 就不开启
     */
    @Override
    protected void onStart() {
        super.onStart();
        monitorTraffic();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the task is cancelled. The Timer itself is kept for the next onStart and cancelled
        // in onDestroy.
        if(timerTask!=null)timerTask.cancel();
    }
}
