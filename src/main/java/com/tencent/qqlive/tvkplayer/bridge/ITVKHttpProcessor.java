package com.tencent.qqlive.tvkplayer.bridge;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Synchronous HTTP GET for the SDK: the whole body at once, or streamed to a callback.
 */
public interface ITVKHttpProcessor {

    /**
     * Headers and body of a finished request.
     */
    class HttpResponse {
        public final Map<String, List<String>> mHeaders;
        public final byte[] mData;

        public HttpResponse(Map<String, List<String>> headers, byte[] data) {
            mHeaders = headers;
            mData = data;
        }
    }

    /**
     * Receives a response as it arrives: the headers first, then the body in pieces, then the end.
     */
    interface IWriteCallback {
        void writeHeaders(Map<String, List<String>> headers);

        void writeBody(byte[] data, int readSize) throws IOException;

        void onWriteBodyEnd();
    }

    HttpResponse getSync(String url, Map<String, String> headers, int timeoutMs) throws IOException;

    void httpGetCommonSync(String url, Map<String, String> headers, int timeoutMs, IWriteCallback callback) throws IOException;
}
