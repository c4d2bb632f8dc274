package com.garlator.wanjiandroid.otto.event;

import com.garlator.wanjiandroid.request.response.DialogPopConfigResponse;

/**
 * The pop-up dialog configuration fetched from the server.
 */
public class DialogPopEvent {
    public DialogPopConfigResponse response;
}
