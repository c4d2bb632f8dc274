package com.garlator.wanjiandroid.services;

import android.app.NotificationManager;
import android.content.Context;

import com.squareup.otto.Subscribe;
import com.garlator.wanjiandroid.otto.event.TrafficNotificationChangeEvent;
import com.garlator.wanjiandroid.prefs.OtherPref_;

import javax.inject.Inject;

/**
 * The service that is started: sets prefs and the NotificationManager before super.onCreate reads
 * them, and subscribes here because Otto looks only at the runtime class's own methods.
 */
public final class TrafficMonitorService_ extends TrafficMonitorService {

    /**
     * Marked so that dagger-compiler writes this class's adapter: Dagger 1's reflective fallback
     * keys @Named("any") by the annotation's toString, which no longer matches on Java 9 and later.
     */
    @Inject
    public TrafficMonitorService_() {
    }

    private void init_() {
        notificationManager = ((NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE));
        prefs = new OtherPref_(this);
    }

    @Override
    public void onCreate() {
        init_();
        super.onCreate();
    }

    @Override
    @Subscribe
    public void notificationShowChangeEvent(TrafficNotificationChangeEvent event) {
        super.notificationShowChangeEvent(event);
    }
}
