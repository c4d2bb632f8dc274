package com.garlator.wanjiandroid.ui.settings;

import com.garlator.wanjiandroid.AppModule;

import dagger.Module;

/**
 * The feedback screen's graph: what it injects (FeedbackCommitHttpHandler, NetworkHelper,
 * FormatHelper) is built from the application graph's Context.
 */
@Module(injects = FeedbackActivity_.class, addsTo = AppModule.class)
public class FeedbackActivityModule {

    public FeedbackActivityModule(FeedbackActivity activity) {
    }
}
