// Stand-in for the statistics SDK's report endpoint (ApiConfig.getServerUrl, system property
// odk.server.url): serves POST on 127.0.0.1 as HttpUtils posts. A body sent with Content-Encoding
// "rc4,gzip" is RC4-decrypted with the key that analytics.util.Rc4Cipher names and then inflated
// (zlib), as the local store's event batches are; a body that does not inflate after that is
// taken as plain text (the exception and statistics reports post their query strings plainly
// under the same header). Each decoded body is kept in order of arrival and answered 200 with
// {"ret":0}, encoded the same way; an empty body is answered 400.
package odkservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class ReportService implements AutoCloseable {
    private static final byte[] KEY = "RC4_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8);

    private final HttpServer server;
    private final List<String> received = new ArrayList<>();

    public ReportService(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** The URL to set as odk.server.url, e.g. http://127.0.0.1:8093/ */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The decoded bodies received so far, oldest first. */
    public synchronized List<String> getReceived() {
        return new ArrayList<>(received);
    }

    private void answer(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (!"POST".equals(exchange.getRequestMethod()) || body.length == 0) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        boolean encoded = "rc4,gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"));
        String text = null;
        if (encoded) {
            try {
                text = new String(inflate(rc4(body)), StandardCharsets.UTF_8);
            } catch (DataFormatException e) {
                encoded = false;
            }
        }
        synchronized (this) {
            received.add(text != null ? text : new String(body, StandardCharsets.UTF_8));
        }
        byte[] answer = "{\"ret\":0}".getBytes(StandardCharsets.UTF_8);
        if (encoded) {
            exchange.getResponseHeaders().add("Content-Encoding", "rc4,gzip");
            answer = rc4(deflate(answer));
        }
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static byte[] rc4(byte[] data) {
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + KEY[i % KEY.length]) & 0xFF;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] out = new byte[data.length];
        for (int n = 0, i = 0, j = 0; n < data.length; n++) {
            i = (i + 1) & 0xFF;
            j = (j + s[i]) & 0xFF;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            out[n] = (byte) (data[n] ^ s[(s[i] + s[j]) & 0xFF]);
        }
        return out;
    }

    private static byte[] inflate(byte[] data) throws DataFormatException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (!inflater.finished()) {
            int n = inflater.inflate(buffer);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                throw new DataFormatException("incomplete");
            }
            out.write(buffer, 0, n);
        }
        inflater.end();
        return out.toByteArray();
    }

    private static byte[] deflate(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        return out.toByteArray();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
