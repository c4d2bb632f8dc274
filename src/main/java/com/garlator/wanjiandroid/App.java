package com.garlator.wanjiandroid;

import android.app.Application;

import com.garlator.wanjiandroid.components.debug.CrashHelper;
import com.umeng.message.PushAgent;

import dagger.ObjectGraph;

/**
 * Creates the Dagger application graph that every screen and service extends with plus().
 */
public class App extends Application {

    private ObjectGraph applicationGraph;

    @Override
    public void onCreate() {
        super.onCreate();
        CrashHelper.install(this);
        applicationGraph = ObjectGraph.create(new AppModule(this));
        PushAgent.getInstance(this).setMessageHandler(new App$1(this));
    }

    public ObjectGraph getApplicationGraph() {
        return applicationGraph;
    }
}
