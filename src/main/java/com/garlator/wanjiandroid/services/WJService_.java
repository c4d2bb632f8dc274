/*
 * Runs the started intents. onCreate fills prefs before WJService.onCreate injects the handlers,
 * and onHandleIntent matches the intent's action against the five action constants and calls the
 * matching WJService method. IntentBuilder_ makes intents aimed at this class with the default or
 * the update-check action already set.
 */
package com.garlator.wanjiandroid.services;

import android.content.Context;
import android.content.Intent;

import com.garlator.wanjiandroid.prefs.OtherPref_;

import org.androidannotations.api.builder.ServiceIntentBuilder;

/**
 * Subclass of WJService that carries out its annotations: it creates prefs and routes each
 * intent's action to its @ServiceAction method. Start it through intent() so that this subclass is
 * the one created.
 */
public final class WJService_ extends WJService {

    public static final String ACTION_INFO_COLLECT = "actionInfoCollect";
    public static final String ACTION_DEFAULT_ACTION = "defaultAction";
    public static final String ACTION_CHECK_UPDATE = "checkUpdate";
    public static final String ACTION_UPDATE_KILL_APP_WHITE_LIST = "actionUpdateKillAppWhiteList";
    public static final String ACTION_DIALOG_POP = "ActionDialogPop";

    @Override
    public void onCreate() {
        // init_ runs first so that prefs is already set when WJService.onCreate runs and when any
        // action later reads it.
        init_();
        super.onCreate();
    }

    private void init_() {
        prefs = new OtherPref_(this);
    }

    public static WJService_.IntentBuilder_ intent(Context context) {
        return new WJService_.IntentBuilder_(context);
    }

    /**
     * An intent with any other action does nothing.
     */
    @Override
    public void onHandleIntent(Intent intent) {
        WJService_.super.onHandleIntent(intent);
        // The constants sit on the left of equals, so a null action matches none of them and the
        // intent does nothing.
        String action = intent.getAction();
        if (ACTION_INFO_COLLECT.equals(action)) {
            super.infoCollect();
            return;
        }
        if (ACTION_DEFAULT_ACTION.equals(action)) {
            super.defaultAction();
            return;
        }
        if (ACTION_CHECK_UPDATE.equals(action)) {
            super.checkUpdate();
            return;
        }
        if (ACTION_UPDATE_KILL_APP_WHITE_LIST.equals(action)) {
            super.updateKillAppWhiteList();
            return;
        }
        if (ACTION_DIALOG_POP.equals(action)) {
            super.dialogPop();
            return;
        }
    }

    /**
     * Shortcuts are defined here only for the default and update-check actions.
     */
    public static class IntentBuilder_ extends ServiceIntentBuilder<WJService_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            // Aims the intent at WJService_ so that this subclass, which holds the dispatch, is
            // the one created instead of WJService.
            super(context, WJService_.class);
        }

        public WJService_.IntentBuilder_ defaultAction() {
            action(ACTION_DEFAULT_ACTION);
            return this;
        }

        public WJService_.IntentBuilder_ checkUpdate() {
            action(ACTION_CHECK_UPDATE);
            return this;
        }
    }
}
