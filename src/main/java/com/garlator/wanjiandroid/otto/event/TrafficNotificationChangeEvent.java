package com.garlator.wanjiandroid.otto.event;

/**
 * The settings switch for the traffic service's ongoing notification.
 */
public class TrafficNotificationChangeEvent {
    public boolean enabled;
}
