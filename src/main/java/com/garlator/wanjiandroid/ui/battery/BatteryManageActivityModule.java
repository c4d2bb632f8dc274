package com.garlator.wanjiandroid.ui.battery;

import com.garlator.wanjiandroid.AppModule;

import dagger.Module;

/**
 * The battery screen's graph: the screen and the views that inject themselves from it while they
 * are inflated.
 */
@Module(
    injects = {BatteryManageActivity_.class, BatteryInfoView_.class, BatteryTimeView.class},
    addsTo = AppModule.class
)
public class BatteryManageActivityModule {

    public BatteryManageActivityModule(BatteryManageActivity activity) {
    }
}
