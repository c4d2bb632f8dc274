package com.garlator.wanjiandroid.services;

import android.net.TrafficStats;

import java.util.TimerTask;

/**
 * One sample: adds the mobile bytes counted since lastTrafficBytes to trafficUsed (MB), keeps the
 * new counter, refreshes the ongoing notification and raises the 80/95/100 % alerts.
 */
class TrafficMonitorService$MyTimerTask extends TimerTask {

    private final TrafficMonitorService service;

    TrafficMonitorService$MyTimerTask(TrafficMonitorService service) {
        this.service = service;
    }

    @Override
    public void run() {
        long bytes = TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes();
        long lastBytes = service.prefs.lastTrafficBytes().get();
        // A counter below the stored one has restarted (as in initMonitoring): all of it is new.
        long newBytes = bytes >= lastBytes ? bytes - lastBytes : bytes;
        double used = Double.parseDouble(service.prefs.trafficUsed().get()) + newBytes / (1024 * 1024f);
        service.prefs.edit()
                .trafficUsed().put(TrafficMonitorService.formatValue(used))
                .lastTrafficBytes().put(bytes)
                .apply();
        service.refreshNotificationView();
        service.notifyUsageThreshold();
    }
}
