/*
 * Runs an HTTP server on the loopback address at a port the system picks, so tests can fetch fixed
 * bytes by path with GET or have a POST body echoed back. A single handler at "/" answers every
 * path, url builds addresses from the bound port, and close stops the server.
 */
package com.tencent.start;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;

/** A web server on 127.0.0.1 for the tests: GET answers the bytes given for a path, POST echoes its body. */
public final class LocalServer implements AutoCloseable {
    private final HttpServer server;

    public LocalServer(Map<String, byte[]> files) throws IOException {
        // Port 0 lets the system choose a free port, and url reads the real one back, so callers
        // must build addresses through url. A backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Any method other than POST is looked up in files by path alone, so a query string
            // does not change the answer. A path missing from the map gives null.
            byte[] body = "POST".equals(exchange.getRequestMethod())
                    ? exchange.getRequestBody().readAllBytes() : files.get(exchange.getRequestURI().getPath());
            // A null body sends 404 with length -1, meaning no body follows. Otherwise the status
            // is 200 with the exact length, for example 7 for a 7-byte entry.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }
}
