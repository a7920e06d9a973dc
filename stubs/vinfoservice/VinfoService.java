// Stand-in for the video info service that the player's HighRailController asks: serves, on
// 127.0.0.1, GET /getvinfo?vid= (a video) and /getlive?cnlid= (a live program) from the data file
// vinfo.json, read on every request, and GET /media/NAME from a media folder. A media URL in the
// data file that starts with "/" is answered as this service's own URL. An id the data file does
// not hold is answered with the service's error {"code": 62, "msg": "video not found"}.
package vinfoservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class VinfoService implements AutoCloseable {
    /** The service's error code for an id it does not know. */
    public static final int NOT_FOUND = 62;

    private final HttpServer server;
    private final File dataFile;
    private final File mediaDir;

    public VinfoService(File dataFile, File mediaDir, int port) throws IOException {
        this.dataFile = dataFile;
        this.mediaDir = mediaDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/getvinfo", exchange -> answerInfo(exchange, "vids", "vid"));
        server.createContext("/getlive", exchange -> answerInfo(exchange, "live", "cnlid"));
        server.createContext("/media/", this::answerMedia);
        server.start();
    }

    /** The host to set as PlayerConfig.vinfo_host, e.g. http://127.0.0.1:8091 */
    public String getHost() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void answerInfo(HttpExchange exchange, String section, String idKey) throws IOException {
        String id = query(exchange).get(idKey);
        JSONObject answer;
        try {
            JSONObject entry = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8))
                    .getJSONObject(section).optJSONObject(id == null ? "" : id);
            if (entry == null) {
                answer = new JSONObject().put("code", NOT_FOUND).put("msg", "video not found");
            } else {
                answer = new JSONObject(entry.toString()).put("vid", id);
                if (answer.optString("dynamicLogo").startsWith("/")) {
                    answer.put("dynamicLogo", getHost() + answer.getString("dynamicLogo"));
                }
                for (String list : new String[]{"definitions", "subtitles", "audioTracks", "logos"}) {
                    JSONArray items = answer.optJSONArray(list);
                    for (int i = 0; items != null && i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        if (item.optString("url").startsWith("/")) {
                            item.put("url", getHost() + item.getString("url"));
                        }
                    }
                }
            }
        } catch (Exception e) {
            answer = new JSONObject();
            try {
                answer.put("code", 500).put("msg", String.valueOf(e));
            } catch (Exception ignored) {
            }
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void answerMedia(HttpExchange exchange) throws IOException {
        File file = new File(mediaDir, exchange.getRequestURI().getPath().substring("/media/".length()));
        if (!file.getCanonicalPath().startsWith(mediaDir.getCanonicalPath() + File.separator) || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
