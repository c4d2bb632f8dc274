package com.garlator.wanjiandroid.ui.device;

import com.garlator.wanjiandroid.AppModule;

import dagger.Module;

/**
 * The device screen's graph, added to the application graph for each DeviceMainActivity.
 */
@Module(injects = DeviceMainActivity_.class, addsTo = AppModule.class)
public class DeviceMainActivityModule {

    private final DeviceMainActivity activity;

    public DeviceMainActivityModule(DeviceMainActivity activity) {
        this.activity = activity;
    }
}
