package com.huawei.hms.videoeditor.common.grs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the editor's licence server (not reachable here): an HTTP server on this machine
 * that refuses every licence request, answering retCode 2001 (authentication failed), which the
 * licence client reports as 10103. start points GrsUtils at it; stop ends it.
 */
public final class LicenseServer {
    public static final int DEFAULT_PORT = 18765;

    private static HttpServer server;

    private LicenseServer() {
    }

    /**
     * Starts the server on port (0: any free port) and returns its address.
     */
    public static synchronized String start(int port) throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] body = "{\"retCode\":\"2001\",\"retMsg\":\"license refused\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String url = "http://localhost:" + server.getAddress().getPort();
        System.setProperty(GrsUtils.LICENSE_URL_PROPERTY, url);
        return url;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
