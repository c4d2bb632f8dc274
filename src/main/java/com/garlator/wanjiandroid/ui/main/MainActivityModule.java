package com.garlator.wanjiandroid.ui.main;

import com.garlator.wanjiandroid.AppModule;

import dagger.Module;

/**
 * The main screen's graph: NetworkHelper, OSHelper, InfoCollectHttpHandler and MyCryptoDESHelper
 * by their @Inject constructors, the "any" bus from the application graph.
 */
@Module(injects = MainActivity_.class, addsTo = AppModule.class)
public class MainActivityModule {

    private final MainActivity activity;

    public MainActivityModule(MainActivity activity) {
        this.activity = activity;
    }
}
