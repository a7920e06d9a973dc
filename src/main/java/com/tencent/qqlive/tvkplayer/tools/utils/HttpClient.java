/*
 * Performs blocking GET requests with HttpURLConnection and streams each response to a callback.
 * getSync builds on httpGetCommonSync, collecting the headers and the whole body in memory and
 * returning them together. Both methods block the calling thread until the body ends or a timeout
 * fires.
 */
package com.tencent.qqlive.tvkplayer.tools.utils;

import com.tencent.qqlive.tvkplayer.bridge.ITVKHttpProcessor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * The SDK's synchronous HTTP GET, over HttpURLConnection. A status other than 2xx is an IOException.
 */
public class HttpClient implements ITVKHttpProcessor {

    private static final HttpClient INSTANCE = new HttpClient();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    @Override
    public HttpResponse getSync(String url, Map<String, String> headers, int timeoutMs) throws IOException {
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        // A one-element array lets the anonymous callback hand the headers back, since it can only
        // capture effectively final locals.
        final Map<String, List<String>>[] received = new Map[1];
        httpGetCommonSync(url, headers, timeoutMs, new IWriteCallback() {
            @Override
            public void writeHeaders(Map<String, List<String>> responseHeaders) {
                received[0] = responseHeaders;
            }

            @Override
            public void writeBody(byte[] data, int readSize) {
                body.write(data, 0, readSize);
            }

            @Override
            public void onWriteBodyEnd() {
            }
        });
        // This is reached only after a 2xx reply has been read to its end. Otherwise the
        // IOException passes to the caller and nothing is returned.
        return new HttpResponse(received[0], body.toByteArray());
    }

    @Override
    public void httpGetCommonSync(String url, Map<String, String> headers, int timeoutMs, IWriteCallback callback) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Both timeouts use timeoutMs: connecting and each read wait that long, and 0 waits
            // without limit.
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            int code = conn.getResponseCode();
            // The status is checked before any callback runs, so on a 404, for example, the
            // callback sees neither headers nor body.
            if (code < 200 || code >= 300) {
                throw new IOException("http " + code + " for " + url);
            }
            callback.writeHeaders(conn.getHeaderFields());
            byte[] buffer = new byte[8192];
            try (InputStream in = conn.getInputStream()) {
                int n;
                // The same buffer is reused for every chunk, so writeBody must copy the first n
                // bytes before it returns.
                while ((n = in.read(buffer)) > 0) {
                    callback.writeBody(buffer, n);
                }
            }
            callback.onWriteBodyEnd();
        } finally {
            // This runs on success and on every throw, releasing the connection.
            conn.disconnect();
        }
    }
}
