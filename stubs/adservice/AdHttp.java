// Where the ad SDK stand-ins send what the ad SDK would send (click requests, dp3 reports): every
// URL goes, with its path and query, to the ad service replacement that the system property
// qad.server names (e.g. http://127.0.0.1:8090, see AdService). Unset, nothing is sent.
package adservice;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class AdHttp {
    private AdHttp() {
    }

    /** The URL on the replacement, or null when qad.server is unset. */
    static String route(String url) throws Exception {
        String server = System.getProperty("qad.server");
        if (server == null || server.isEmpty()) {
            Log.w("AdHttp", "qad.server unset, not sent: " + url);
            return null;
        }
        URI uri = new URI(url);
        return server + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
    }

    /** GET (body null) or POST the body; the answer's text, or null when not sent. */
    public static String send(String url, String body) throws Exception {
        String target = route(url);
        if (target == null) {
            return null;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        try {
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            if (connection.getResponseCode() != 200) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    answer.write(buffer, 0, n);
                }
            }
            return answer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /** Sends on a background thread; a failure is logged. */
    public static void post(final String url, final String body) {
        new Thread(() -> {
            try {
                send(url, body);
            } catch (Exception e) {
                Log.e("AdHttp", "post " + url, e);
            }
        }, "AdHttp").start();
    }
}
