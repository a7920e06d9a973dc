// Replacement for the ad service on 127.0.0.1 (the ad service itself is not rebuilt). GET /click
// answers a click: the ad named by the query's oid gets a new click id and the landing page that
// the data file gives for it ({"oid": "landing URL", ...}, read on every request); an unknown oid
// is answered ret -1. Every other request (dp3 reports) is answered ret 0. Each request is kept,
// as "METHOD path?query body", for whoever started the service.
package adservice;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AdService implements AutoCloseable {
    private final HttpServer server;
    private final List<String> received = new ArrayList<>();
    private final AtomicInteger clicks = new AtomicInteger();

    public AdService(final File dataFile) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (received) {
                received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + (body.isEmpty() ? "" : " " + body));
            }
            JSONObject answer = new JSONObject();
            try {
                if ("/click".equals(exchange.getRequestURI().getPath())) {
                    String oid = param(query, "oid");
                    JSONObject ads = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
                    if (oid == null || !ads.has(oid)) {
                        answer.put("ret", -1).put("msg", "no such ad");
                    } else {
                        answer.put("ret", 0).put("data", new JSONObject()
                                .put("clickid", oid + "-" + clicks.incrementAndGet()).put("dstlink", ads.getString(oid)));
                    }
                } else {
                    answer.put("ret", 0);
                }
            } catch (Exception e) {
                throw new java.io.IOException(e);
            }
            byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    private static String param(String query, String name) throws Exception {
        for (String pair : (query == null ? "" : query).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(name)) {
                return kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
            }
        }
        return null;
    }

    /** The value for qad.server, e.g. http://127.0.0.1:8090 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The requests received so far, oldest first. */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
