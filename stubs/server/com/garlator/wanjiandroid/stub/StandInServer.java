/*
 * STAND-IN for the app's server, which is not here: a small HTTP server on this machine (the port
 * that res/values/config.xml's server_url names) that does the work of each endpoint the app calls.
 * The tests and the README's start run it. Each group of endpoints is registered in start().
 */
package com.garlator.wanjiandroid.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

public class StandInServer {

    public static final int PORT = 18765;

    private static StandInServer running;

    private final HttpServer http;

    private StandInServer(HttpServer http) {
        this.http = http;
    }

    /**
     * Starts the server once; later calls return the running one (null when another class loader
     * of this JVM already holds the port, whose server then answers).
     */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            HttpServer http;
            try {
                http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            } catch (BindException e) {
                return null;
            }
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "stand-in-server");
                thread.setDaemon(true);
                return thread;
            }));
            running = new StandInServer(http);
            SpeedEndpoints.register(running);
            WJServiceEndpoints.register(running);
            FeedbackEndpoints.register(running);
            http.start();
        }
        return running;
    }

    void route(String path, HttpHandler handler) {
        http.createContext("/" + path, exchange -> {
            try {
                handler.handle(exchange);
            } catch (RuntimeException e) {
                reply(exchange, 500, "{\"state\":\"0\",\"data\":\"" + e + "\"}");
            }
        });
    }

    static String body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString(StandardCharsets.UTF_8.name());
    }

    static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
