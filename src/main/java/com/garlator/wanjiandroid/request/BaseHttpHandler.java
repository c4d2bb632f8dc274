/*
 * Sends a JSON body by HTTP POST to an endpoint that BaseUrls resolves, then unpacks the answer's
 * "state" and "data" into a BaseResponse. Subclasses build the body and decode data. Every
 * failure, whether network, HTTP status or JSON, comes back as null, so callers test only for
 * null.
 */
package com.garlator.wanjiandroid.request;

import com.garlator.wanjiandroid.configs.urls.BaseUrls;
import com.garlator.wanjiandroid.request.response.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a JSON body to one of the server's endpoints and reads its {"state", "data"} answer.
 */
public abstract class BaseHttpHandler {

    /**
     * Used for both the connect and the read timeout, so a stalled server costs up to 10 s at each
     * stage.
     */
    private static final int TIMEOUT_MS = 10000;

    protected final BaseUrls baseUrls;

    protected BaseHttpHandler(BaseUrls baseUrls) {
        this.baseUrls = baseUrls;
    }

    /**
     * The answer, or null when the server cannot be reached or answers with something else.
     */
    protected BaseResponse post(String path, String json) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(baseUrls.url(path)).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Must come before getOutputStream, which needs output enabled on the connection.
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
            // Any status other than 200, such as a 404 or a 500, gives null and no body is read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            JSONObject answer = new JSONObject(read(connection.getInputStream()));
            BaseResponse response = new BaseResponse();
            // A missing "state" gives null rather than an exception.
            response.state = answer.optString("state", null);
            // data keeps any JSON type as text: an array such as [1,2] becomes "[1,2]", which
            // subclasses parse again, and a string stays as it is.
            response.data = answer.has("data") ? answer.get("data").toString() : null;
            return response;
        } catch (IOException | JSONException e) {
            return null;
        } finally {
            // Runs on every path, including the early returns and the exceptions.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies until read returns -1 at the end of the stream, 4 KB at a time.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
