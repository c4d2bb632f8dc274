/*
 * Provides the app-wide Context and the event bus to the Dagger graph that App creates, so screens
 * and services that extend that graph with plus() receive the same objects.
 */
package com.garlator.wanjiandroid;

import android.content.Context;

import com.garlator.wanjiandroid.otto.BusProvider;
import com.squareup.otto.Bus;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The application graph: what more than one screen or service injects.
 */
@Module(library = true)
public class AppModule {

    /**
     * The Application itself; it lives as long as the process, so holding it here keeps no screen
     * alive.
     */
    private final App app;

    public AppModule(App app) {
        this.app = app;
    }

    @Provides
    @Singleton
    Context provideContext() {
        return app;
    }

    /**
     * The same bus that BusProvider.getInstance() returns, so injected users and static callers of
     * BusProvider post and subscribe on one bus.
     */
    @Provides
    @Named("any")
    Bus provideBus() {
        return BusProvider.getInstance().getBus();
    }
}
