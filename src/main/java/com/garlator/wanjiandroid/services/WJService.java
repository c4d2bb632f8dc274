package com.garlator.wanjiandroid.services;

import com.garlator.wanjiandroid.App;
import com.garlator.wanjiandroid.base.KillAppWhiteList;
import com.garlator.wanjiandroid.otto.BusProvider;
import com.garlator.wanjiandroid.otto.event.AppUpdateEvent;
import com.garlator.wanjiandroid.otto.event.DialogPopEvent;
import com.garlator.wanjiandroid.prefs.OtherPref_;
import com.garlator.wanjiandroid.request.DialogPopHttpHandler;
import com.garlator.wanjiandroid.request.InfoCollectHttpHandler;
import com.garlator.wanjiandroid.request.KillAppWhiteListHttpHandler;
import com.garlator.wanjiandroid.request.UpdateHttpHandler;

import java.util.List;

import javax.inject.Inject;

import org.androidannotations.annotations.EIntentService;
import org.androidannotations.annotations.ServiceAction;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.androidannotations.api.support.app.AbstractIntentService;

/**
 * Talks to the app's server in the background, one action per intent (started through
 * WJService_.intent(context)); the answers are kept in prefs or posted on the bus. The bus is taken
 * from BusProvider, not injected: injecting a @Named field into WJService_ goes through Dagger's
 * reflective binding, whose key (the annotation's toString) does not match the generated one on
 * newer JVMs.
 */
@EIntentService
public class WJService extends AbstractIntentService {

    @Inject
    InfoCollectHttpHandler infoCollectHttpHandler;

    @Inject
    UpdateHttpHandler updateHttpHandler;

    @Inject
    KillAppWhiteListHttpHandler killAppWhiteListHttpHandler;

    @Inject
    DialogPopHttpHandler dialogPopHttpHandler;

    /**
     * WJService_ sets prefs before onCreate.
     */
    @Pref
    OtherPref_ prefs;

    public WJService() {
        super("WJService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((App) getApplication()).getApplicationGraph().plus(new WJServiceModule()).inject(this);
    }

    @ServiceAction("actionInfoCollect")
    void infoCollect() {
        infoCollectHttpHandler.collect();
    }

    /**
     * The start-up update check.
     */
    @ServiceAction
    void defaultAction() {
        checkUpdate();
    }

    /**
     * An event is posted even when the server gives no answer (hasUpdate false then, and
     * hasNewVersion is left as it was), so that a screen waiting for it is not left waiting.
     */
    @ServiceAction
    void checkUpdate() {
        AppUpdateEvent event = updateHttpHandler.check();
        if (event == null) {
            event = new AppUpdateEvent();
        } else {
            prefs.edit().hasNewVersion().put(event.hasUpdate).apply();
        }
        BusProvider.getInstance().getBus().post(event);
    }

    @ServiceAction("actionUpdateKillAppWhiteList")
    void updateKillAppWhiteList() {
        List<String> packages = killAppWhiteListHttpHandler.getWhiteList();
        if (packages != null) {
            KillAppWhiteList.save(this, packages);
        }
    }

    /**
     * The event's response is null when the server gives no answer.
     */
    @ServiceAction("ActionDialogPop")
    void dialogPop() {
        DialogPopEvent event = new DialogPopEvent();
        event.response = dialogPopHttpHandler.getConfig();
        BusProvider.getInstance().getBus().post(event);
    }
}
