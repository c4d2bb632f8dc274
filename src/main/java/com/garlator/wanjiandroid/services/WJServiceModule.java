package com.garlator.wanjiandroid.services;

import com.garlator.wanjiandroid.AppModule;

import dagger.Module;

/**
 * WJService's graph: the application graph's bindings and the request handlers.
 */
@Module(injects = WJService_.class, addsTo = AppModule.class)
public class WJServiceModule {
}
