package com.garlator.wanjiandroid.services;

import android.os.Binder;

/**
 * What a bound screen gets: the running service itself.
 */
public class TrafficMonitorService$MyBinder extends Binder {

    private final TrafficMonitorService service;

    TrafficMonitorService$MyBinder(TrafficMonitorService service) {
        this.service = service;
    }

    public TrafficMonitorService getService() {
        return service;
    }
}
