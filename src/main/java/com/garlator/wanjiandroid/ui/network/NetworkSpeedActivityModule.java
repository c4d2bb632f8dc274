package com.garlator.wanjiandroid.ui.network;

import com.garlator.wanjiandroid.AppModule;

import dagger.Module;

/**
 * The speed-test screen's graph: what it injects (NetworkHelper, NetworkSpeedScoreHttpHandler) is
 * built from the application graph's Context.
 */
@Module(injects = NetworkSpeedActivity_.class, addsTo = AppModule.class)
public class NetworkSpeedActivityModule {

    public NetworkSpeedActivityModule(NetworkSpeedActivity activity) {
    }
}
