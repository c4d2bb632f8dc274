package com.garlator.wanjiandroid.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.TrafficStats;
import android.os.Build;
import android.os.IBinder;
import android.support.v7.app.NotificationCompat;
import android.widget.RemoteViews;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.garlator.wanjiandroid.App;
import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.otto.event.TrafficNotificationChangeEvent;
import com.garlator.wanjiandroid.prefs.OtherPref_;
import com.garlator.wanjiandroid.ui.traffic.TrafficMainActivity_;
import com.garlator.wanjiandroid.ui.traffic.TrafficUsedSettingActivity_;

import dagger.ObjectGraph;

import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;

import javax.inject.Inject;
import javax.inject.Named;

import org.androidannotations.annotations.EService;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * Tracks mobile data against a monthly quota kept in prefs, in MB as strings, and stops itself
 * when monitoring is off or a reset is due.
 */
@EService
public class TrafficMonitorService extends Service {

    /**
     * Timer period in milliseconds, 10 s.
     */
    public static final int UPDATE_INTERVAL = 10000;
    /**
     * The same id is used for startForeground and for re-notify, so updates replace the ongoing
     * notification.
     */
    private static final int FOREGROUND_ID = 4;
    Context context;
    Notification notification;
    long totalBytes;
    TrafficMonitorService$MyDate currentDate;
    private TrafficMonitorService$MyTimerTask timerTask;

    @Inject
    @Named("any")
    Bus bus;

    @Pref
    OtherPref_ prefs;

    @SystemService
    NotificationManager notificationManager;
    private ObjectGraph objectGraph;
    private Timer timer;

    /**
     * Two decimals with a point in any locale, e.g. 12.3456 -> "12.35"; the result is stored in
     * prefs and read back with Double.parseDouble.
     */
    public static String formatValue(double value){
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * synchronized so refreshes from the timer and from start commands or bus events do not
     * interleave.
     */
    private synchronized void updateNotificationViews(RemoteViews main){

        double tvgTotal = Double.parseDouble(prefs.trafficTotal().get());
        double tvgUsed = Double.parseDouble(prefs.trafficUsed().get());
        double tvgRemaining = tvgTotal - tvgUsed;

        // A negative remainder shows the overage: total 1000, used 1200 -> "200.00" exceeded.
        if (tvgRemaining >= 0){
            main.setTextViewText(R.id.tvgRemaining, String.format(getString(R.string.traffic_notification_remaining),
                    String.format("%.2f", tvgRemaining),
                    "" + getRemainingDays(false)));
        } else {
            main.setTextViewText(R.id.tvgRemaining, String.format(getString(R.string.traffic_notification_exceeded),
                    String.format("%.2f", Math.abs(tvgRemaining)),
                    "" + getRemainingDays(false)));
        }

        // Max and progress are truncated to int and progress is clamped at 0; total 1000.0,
        // remaining 250.7 -> 1000/250.
        main.setProgressBar(R.id.progress, (int) tvgTotal, tvgRemaining < 0 ? 0 : (int)tvgRemaining, false);

        // RemoteViews are changed in place, so the notification must be posted again under the
        // same id; the field is null while hidden.
        if (notification != null){
            notificationManager.notify(FOREGROUND_ID, notification);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new TrafficMonitorService$MyBinder(this);
    }

    private void injectDependencies() {
        objectGraph = ((App) getApplication()).getApplicationGraph().plus(new TrafficMonitorServiceModule(this));
        objectGraph.inject(this);
    }

    @Override
    public void onCreate() {

        // Must run first, because bus is null until injected.
        injectDependencies();

        bus.register(this);

        // The notification builders use context, also for bus events while monitoring is off.
        context = this;
        //if the traffic used active then start the timertask
        if (prefs.trafficMonitorEnabled().get()) {
            initMonitoring();
        } else {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        bus.unregister(this);
        if (timer != null)
            timer.cancel();
    }

    private void initMonitoring() {

        // get customer traffic settings from prefs...
        final long systemCurrentTime = System.currentTimeMillis();
        final int resetDay = prefs.trafficDay().get();
        final int DAYS_IN_MONTH = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH); //this code get number of days in each month
        final long lastTrafficBytes = prefs.lastTrafficBytes().get(); // mobile traffic bytes recorded at the last sample
        //first get current traffic, the traffic returned will be from the last boot of the system
        totalBytes = TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes();

        // LAST TRAFFIC RESET
        if (prefs.lastResetTime().get() == 0) {
            prefs.edit()
                    .lastResetTime().put(systemCurrentTime)
                    .apply();

        } else {

            long lastTrafficReset = prefs.lastResetTime().get(); // read the last traffic reset date stored inPreferencs

            // A stored reset time in the future, e.g. after the clock was moved back, is treated
            // as needing a reset.
            if (lastTrafficReset > systemCurrentTime) {
                showTrafficExceededNotification();
                return;
            }

            TrafficMonitorService$MyDate currentDateObj = new TrafficMonitorService$MyDate(this, systemCurrentTime); // current date in MyDate object format
            TrafficMonitorService$MyDate lastTrafficResetDateObj = new TrafficMonitorService$MyDate(this, lastTrafficReset); // last reset date in MyDate format

            // Ask for a reset unless the current date is in the same month as the last reset,
            // in the following month of the same year before the last reset's day, or in the
            // January right after a December reset before the last reset's day
            if ((currentDateObj.year != lastTrafficResetDateObj.year || lastTrafficResetDateObj.month != currentDateObj.month)
                    && (currentDateObj.year != lastTrafficResetDateObj.year || currentDateObj.month - lastTrafficResetDateObj.month != 1 || currentDateObj.day >= lastTrafficResetDateObj.day)
                    && (!(currentDateObj.year == lastTrafficResetDateObj.year + 1 && lastTrafficResetDateObj.month == 12 && currentDateObj.month == 1 && currentDateObj.day < lastTrafficResetDateObj.day))) {
                showTrafficExceededNotification();
                return;
            }

            int traffic_reset_day;
            // Example: reset day 31 in a 30-day month -> 30.
            traffic_reset_day = resetDay >= DAYS_IN_MONTH ? DAYS_IN_MONTH : resetDay; // clamp the reset day to the length of the current month
            // Ask for a reset if a reset day has passed since the last reset
            if (((lastTrafficResetDateObj.month == currentDateObj.month) && (lastTrafficResetDateObj.day < traffic_reset_day) && (currentDateObj.day > traffic_reset_day))
                    || (lastTrafficResetDateObj.month != currentDateObj.month) && ((traffic_reset_day < lastTrafficResetDateObj.day && currentDateObj.day > traffic_reset_day) || (traffic_reset_day > lastTrafficResetDateObj.day && currentDateObj.day < traffic_reset_day))) {
                showTrafficExceededNotification();
                return;
            }
        }

        // 0 marks "no sample yet"; only the baseline is stored and no usage is added.
        if (lastTrafficBytes == 0) {
            // app run for first time
            prefs.edit()
                    .lastTrafficBytes().put(totalBytes)
                    .apply();

        } else if (lastTrafficBytes > totalBytes) {
            // the counter is below the stored value, so it has restarted; add what it counted since

            double usedMB = totalBytes/(1024*1024f); // bytes to MB

            double tvgUsedD = Double.parseDouble(prefs.trafficUsed().get());
            tvgUsedD += usedMB;

            //calculate in MBs and save to prefs
            prefs.edit()
                    .trafficUsed().put(formatValue(tvgUsedD))
                    .apply();

            //save current to settings
            prefs.edit()
                    .lastTrafficBytes().put(totalBytes)
                    .apply();

        } else {
            // In this branch totalBytes holds the stored baseline, not the live counter.
            totalBytes = lastTrafficBytes;
        }

        if (prefs.trafficNotificationEnabled().get()){
            showForegroundNotification();
        }

        // The previous task is cancelled so two tasks never run side by side.
        if (timerTask != null)
            timerTask.cancel();

        timerTask = new TrafficMonitorService$MyTimerTask(this);
        timer = new Timer();
        // First run after 1 s, then every UPDATE_INTERVAL.
        timer.schedule(timerTask, 1000, UPDATE_INTERVAL);

    }

    /**
     * Sends the user to settings with reset=true and then stops the service.
     */
    private void showTrafficExceededNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
        builder.setSmallIcon(R.drawable.ic_stat_notify_icon);
        builder.setContentText(getString(R.string.notification_traffic_warn));
        builder.setContentTitle(getString(R.string.app_name));
        builder.setAutoCancel(true);

        Intent intent = new Intent(context, TrafficUsedSettingActivity_.class);
        intent.putExtra("reset", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request codes 12, 3 and 11 keep the three PendingIntents apart; FLAG_CANCEL_CURRENT
        // replaces an earlier one with the same code.
        builder.setContentIntent(PendingIntent.getActivity(context, 12, intent, PendingIntent.FLAG_CANCEL_CURRENT));

        Notification notification = builder.build();
        // Id 101 is separate from the foreground id 4 and the threshold id 10, so each can show
        // independently.
        notificationManager.notify(101, notification);

        //if traffic compromised then stop it all!
        stopSelf();
    }

    /**
     * Zeroes usage and re-arms the 80, 95 and 100 percent alerts.
     */
    public static void resetTrafficPrefs(OtherPref_ prefs){
        prefs.edit()
                .trafficUsed().put("0")
                .apply();

        prefs.edit()
                .alert95Shown().put(false)
                .apply();

        prefs.edit()
                .alert80Shown().put(false)
                .apply();

        prefs.edit()
                .alert100Shown().put(false)
                .apply();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (prefs.trafficNotificationEnabled().get()){
            refreshNotificationView();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void restartTimer(){
        if (timerTask != null)
            timerTask.cancel();

        timerTask = new TrafficMonitorService$MyTimerTask(this);
        timer = new Timer();
        // First run after 1 s (10000 / 10).
        timer.schedule(timerTask, (UPDATE_INTERVAL / 10), UPDATE_INTERVAL);
    }

    void notifyUsageThreshold() {
        //preferences
        double tvgUsedD = Double.parseDouble(prefs.trafficUsed().get());  // TVG used size in MB
        double tvgTotalD = Double.parseDouble(prefs.trafficTotal().get()); // TVG Total size in MB
        double tvgRemD = tvgTotalD - tvgUsedD;

        // Truncated: used 799, total 1000 -> 79, so no alert; total 0 gives Integer.MAX_VALUE and
        // falls into the 100 band.
        int percentage = (int) (100.0 * (tvgUsedD / tvgTotalD));

        boolean shouldNotify = false;
        // Each band alerts once until its flag is cleared by resetTrafficPrefs.
        if(percentage >= 80 && percentage < 95) {
            if(!prefs.alert80Shown().get()) {
                prefs.edit()
                        .alert80Shown().put(true)
                        .apply();
                shouldNotify = true;
            }
        } else if(percentage >= 95 && percentage < 100) {
            if(!prefs.alert95Shown().get()) {
                prefs.edit()
                        .alert95Shown().put(true)
                        .apply();
                shouldNotify = true;
            }
        } else if(percentage >= 100 && !prefs.alert100Shown().get()) {
            prefs.edit()
                    .alert100Shown().put(true)
                    .apply();
            shouldNotify = true;
        }

        if(shouldNotify) {
            //build the message alert
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.ic_stat_notify_icon);
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
            // At 100% or more the text is fixed; below that it shows the percentage and the
            // remaining MB.
            builder.setContentText(percentage >= 100 ? getString(R.string.notification_exceed) : String.format(getString(R.string.notification_exceed_warn), String.valueOf(percentage), String.format("%.2f", tvgRemD)));
            builder.setContentTitle(getString(R.string.app_name));
            builder.setAutoCancel(true);

            Intent intent = new Intent(context, TrafficMainActivity_.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            builder.setContentIntent(PendingIntent.getActivity(context, 3, intent, PendingIntent.FLAG_CANCEL_CURRENT));
            Notification notification = builder.build();
            notificationManager.notify(10, notification);
        }
    }

    private void showForegroundNotification() {

        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.ic_stat_notify_icon);

        // The large icon is set only above API 19.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher));
        }

        RemoteViews main;

        // Meizu devices get the layout without the chart.
        if (Build.MANUFACTURER.equalsIgnoreCase("Meizu")){
            main = new RemoteViews(getPackageName(), R.layout.layout_notification_progress_nochart);
        } else {
            // Using RemoteViews to bind custom layouts into Notification
            main = new RemoteViews(getPackageName(), R.layout.layout_notification_big_pro);
        }

        builder.setContent(main);
        builder.setAutoCancel(false);
        // Ongoing and not auto-cancel, so a tap or a swipe does not remove it.
        builder.setOngoing(true);

        Intent intent = new Intent(context, TrafficMainActivity_.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        builder.setContentIntent(PendingIntent.getActivity(context, 11, intent, PendingIntent.FLAG_CANCEL_CURRENT));
        // The field must be set before updateNotificationViews, which posts it again.
        notification = builder.getNotification();

        updateNotificationViews(main);

        // Called after the views are filled so the first foreground display is already populated.
        startForeground(FOREGROUND_ID, notification);
    }

    private void hideForegroundNotification(){
        stopForeground(true);
        notification = null;
    }

    @Subscribe
    public void notificationShowChangeEvent(TrafficNotificationChangeEvent event) {
        if (event.enabled){
            showForegroundNotification();
        } else {
            stopForeground(true);
            // Clearing the field turns refreshNotificationView and the re-notify in
            // updateNotificationViews into no-ops.
            notification = null;
        }
    }

    /**
     * Example, 30-day month: reset day 5, today 20 -> 10 + 5 = 15; reset day 31, today 10 ->
     * clamped to 30 -> 20.
     */
    public final int getRemainingDays(boolean currentMonthOnly) {
        //returning the remaining days until the reset day, counting into the next month when it is today (depending on the parameter)

        int resetDay = prefs.trafficDay().get();

        final int DAYS_IN_MONTH = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH); //this code get number of days in each month
        final int DAY_TODAY = Calendar.getInstance().get(Calendar.DAY_OF_MONTH); //this returns current day of the month

        int remaining;

        if (resetDay == DAY_TODAY){
            remaining = 0;
        } else if (resetDay > DAY_TODAY ) {

            if (resetDay > DAYS_IN_MONTH) {
                resetDay = DAYS_IN_MONTH; // clamp to the length of the current month
            }
            remaining = resetDay - DAY_TODAY;

        } else if (resetDay < DAY_TODAY) {
            Calendar nextMonth = Calendar.getInstance();
            nextMonth.add(Calendar.MONTH, 1);
            remaining = DAYS_IN_MONTH - DAY_TODAY;
            remaining += Math.min(resetDay, nextMonth.getActualMaximum(Calendar.DAY_OF_MONTH)); // clamp to the length of next month
        } else {
            remaining = 0;
        }

        if(remaining == 0) {
            if(!currentMonthOnly) {

                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, 1);
                int nextMonthDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

                remaining = (resetDay <= nextMonthDays ? resetDay : nextMonthDays) + (DAYS_IN_MONTH - DAY_TODAY);
            }
        }

        return remaining;
    }

    public final void refreshNotificationView(){
        // No-op while the notification is hidden or has no content view.
        if(notification != null && notification.contentView != null) {
            updateNotificationViews(notification.contentView);
        }
    }
}
