package com.garlator.wanjiandroid.request.response;

import java.util.List;

/**
 * The pop-up dialog configuration: the main screen shows the first item.
 */
public class DialogPopConfigResponse {

    public List<Data> data;

    public static class Data {
        public String title;
        public String content;
        /**
         * The buttons' texts, in the order of the positions reported to DialogPop's listener.
         */
        public List<String> buttons;
    }
}
