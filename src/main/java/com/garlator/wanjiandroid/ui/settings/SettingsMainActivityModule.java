package com.garlator.wanjiandroid.ui.settings;

import com.garlator.wanjiandroid.AppModule;

import dagger.Module;

/**
 * The settings screen's graph: what it injects (the bus, NetworkHelper, BaseUrls) comes from the
 * application graph.
 */
@Module(injects = SettingsMainActivity_.class, addsTo = AppModule.class)
public class SettingsMainActivityModule {

    public SettingsMainActivityModule(SettingsMainActivity activity) {
    }
}
