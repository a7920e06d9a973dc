/*
 * Sends a POST body over HttpURLConnection and passes the result to a callback instead of
 * returning or throwing. post calls doRequest on the caller's thread. doRequest opens the
 * connection with fixed headers, writes the body, reads the response only on HTTP 200 and decodes
 * it through Rc4Cipher using the response's Content-Encoding header. Each failure type maps to its
 * own numeric code, which goes to the callback with the exception.
 */
package analytics.util;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import analytics.ApiConfig;

public class HttpUtils {

    /**
     * Both timeouts are in milliseconds, 10 seconds each. A timeout ends up as code 4008.
     */
    private static final int READ_TIMEOUT = 10000;
    private static final int CONNECT_TIMEOUT = 10000;

    /**
     * Open http connection
     * 
     */
    public static HttpURLConnection openConnection2(String urlStr) throws IOException {
        URL url = new URL(urlStr);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        // The configured close URL gets only a "Connection: close" header. Every other URL is sent
        // as a kept-alive JSON body with a Content-Encoding header naming rc4 and gzip.
        if (ApiConfig.getCloseUrl().equals(urlStr)) {
            conn.setRequestProperty("Connection", "close");
        } else {
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Content-Encoding", "rc4,gzip");
        }
        conn.setUseCaches(false);
        return conn;
    }

    /**
     * A negative length, which getContentLength gives when the size is unknown, reads until end of
     * stream. Otherwise exactly length bytes are read, and an early end throws EOFException.
     * Example: length 20000 reads chunks of 8192, 8192 and 3616 bytes.
     */
    private static byte[] readBody(InputStream in, int length) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream(
                length > 0 ? Math.min(length, 8192) : 8192);
        byte[] chunk = new byte[8192];
        int remaining = length;
        while (length < 0 || remaining > 0) {
            int n = in.read(chunk, 0, length < 0 ? chunk.length : Math.min(chunk.length, remaining));
            if (n == -1) {
                if (length >= 0) {
                    throw new EOFException();
                }
                break;
            }
            bos.write(chunk, 0, n);
            remaining -= n;
        }
        return bos.toByteArray();
    }

    /**
     * Only code, body and error reach the callback, and a null callback turns the call into a
     * no-op.
     */
    private static void notifyCallback(ResponseCallback callback, int code, String body,
            long rt, String url, Throwable error) {
        if (callback != null) {
            callback.onResult(code, body, error);
        }
    }

    private static void doRequest(String url, final String method, byte[] postParamBytes,
            ResponseCallback callback) {
        HttpURLConnection conn = null;

        long ts = System.currentTimeMillis();
        DataInputStream dis = null;
        OutputStream out = null;

        boolean isPost = "POST".equals(method);
        byte[] buffer = null;
        try {
            PlayerLog.info("HttpUtils, " + url);
            conn = openConnection2(url);

            if (isPost) {
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setInstanceFollowRedirects(true);
                if (postParamBytes != null) {
                    // Streams the body in chunked mode, with the body's length as the chunk size,
                    // instead of sending a Content-Length.
                    conn.setChunkedStreamingMode(postParamBytes.length);
                }
            }

            conn.connect();

            if (isPost && postParamBytes != null) {
                out = conn.getOutputStream();
                out.write(postParamBytes);
                out.flush();
            }

            // 获取返回值
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                dis = new DataInputStream(conn.getInputStream());
                buffer = readBody(dis, conn.getContentLength());
            }

            notifyCallback(callback, conn.getResponseCode(), Rc4Cipher
                    .decodeWithCodec(conn.getHeaderField("Content-Encoding"), buffer), ts, url, null);

        } catch (SocketTimeoutException ee) {
            PlayerLog.warn("execute http timeout,url:" + url, ee);
            notifyCallback(callback, 4008, "send to " + url + " " + ee.toString(),
                    ts, url, ee);
        } catch (UnknownHostException uke) {
            PlayerLog.warn("execute http UnknownHostException,url:" + url, uke);
            notifyCallback(callback, 4009, "send to " + url + " " + uke.toString(),
                    ts, url, uke);
        } catch (ConnectException cee) {
            PlayerLog.warn("execute http ConnectException,url:" + url, cee);
            notifyCallback(callback, 4012, "send to " + url + " " + cee.toString(),
                    ts, url, cee);
        } catch (SocketException e) {
            PlayerLog.warn("execute http SocketException,url:" + url, e);
            notifyCallback(callback, 4010, "send to " + url + " " + e.toString(), ts, url, e);
        } catch (IOException e) {
            PlayerLog.warn("execute http IOException,url:" + url, e);
            notifyCallback(callback, 4011, "send to " + url + " " + e.toString(), ts, url, e);
        } catch (Throwable ee) {
            PlayerLog.warn("execute http error,url:" + url, ee);
            notifyCallback(callback, -1, "send to " + url + " " + ee.toString(), ts, url, ee);
        } finally {
            // Streams are closed and the connection is dropped whether the request succeeded or
            // not.
            CommonUtils.closeQuietly(dis);
            CommonUtils.closeQuietly(out);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static void post(final String url, final byte[] contentBytes,
            final ResponseCallback callback) {
        doRequest(url, "POST", contentBytes, callback);
    }

}
