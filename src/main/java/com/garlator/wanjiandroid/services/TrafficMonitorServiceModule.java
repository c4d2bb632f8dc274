package com.garlator.wanjiandroid.services;

import com.garlator.wanjiandroid.AppModule;

import dagger.Module;

/**
 * The service's graph: the application graph plus the created service (its bus is the app's).
 */
@Module(injects = TrafficMonitorService_.class, addsTo = AppModule.class)
public class TrafficMonitorServiceModule {

    private final TrafficMonitorService service;

    public TrafficMonitorServiceModule(TrafficMonitorService service) {
        this.service = service;
    }
}
