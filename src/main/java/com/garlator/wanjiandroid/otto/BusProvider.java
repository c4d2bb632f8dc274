package com.garlator.wanjiandroid.otto;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's one Otto bus; it accepts posts from any thread (the services post from workers).
 */
public final class BusProvider {

    private static final BusProvider INSTANCE = new BusProvider();

    private final Bus bus = new Bus(ThreadEnforcer.ANY);

    public static BusProvider getInstance() {
        return INSTANCE;
    }

    public Bus getBus() {
        return bus;
    }
}
