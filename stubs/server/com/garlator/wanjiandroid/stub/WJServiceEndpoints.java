/*
 * STAND-IN (part of the server stand-in) for the endpoints WJService calls: info collection keeps
 * what it receives; the update check compares the asking app's versionCode with the newest version
 * configured in data/update.json; the kill-app white list and the pop-up configuration are served
 * from data/kill_app_white_list.json and data/dialog_pop.json (stubs/server/data/, read from the
 * working directory, the project's folder under Maven).
 */
package com.garlator.wanjiandroid.stub;

import com.garlator.wanjiandroid.configs.urls.BaseUrls;
import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WJServiceEndpoints {

    /** The info collected, each a JSON text as received, in order. */
    public static final List<String> INFO = Collections.synchronizedList(new ArrayList<String>());

    static void register(StandInServer server) {
        server.route(BaseUrls.INFO_COLLECT, exchange -> {
            INFO.add(StandInServer.body(exchange));
            answer(exchange, "\"\"");
        });
        server.route(BaseUrls.UPDATE, exchange -> {
            try {
                JSONObject newest = new JSONObject(data("update.json"));
                boolean hasUpdate = new JSONObject(StandInServer.body(exchange)).getInt("versionCode")
                        < newest.getInt("versionCode");
                JSONObject data = hasUpdate ? newest.put("hasUpdate", true) : new JSONObject().put("hasUpdate", false);
                answer(exchange, data.toString());
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        });
        server.route(BaseUrls.KILL_APP_WHITE_LIST, exchange -> answer(exchange, data("kill_app_white_list.json")));
        server.route(BaseUrls.DIALOG_POP, exchange -> answer(exchange, data("dialog_pop.json")));
    }

    private static String data(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs", "server", "data", name)), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, String dataJson) throws IOException {
        StandInServer.reply(exchange, 200, "{\"state\":\"1\",\"data\":" + dataJson + "}");
    }
}
