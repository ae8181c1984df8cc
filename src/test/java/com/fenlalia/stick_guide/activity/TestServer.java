/*
 * Serves one file from the stubs folder, read once at construction, as a 200 reply to every
 * request on any path of a local HTTP server. A test points code at url() and can then read
 * lastQuery to see what was asked. waitFor polls a condition while running Robolectric's main
 * looper, so main-thread callbacks can fire. close stops the server.
 */
package com.fenlalia.stick_guide.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

class TestServer implements AutoCloseable {
    final HttpServer server;
    volatile byte[] body;
    volatile String lastQuery;

    TestServer(String stub) throws IOException {
        body = Files.readAllBytes(Paths.get("stubs", stub));
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastQuery = exchange.getRequestURI().getQuery();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 500 rounds of 20 ms without throwing, so callers must still assert the
        // condition.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
