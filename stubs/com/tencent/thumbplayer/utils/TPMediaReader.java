// Stands in for the player engine's data access: it opens a local file (a path or a file: URL)
// or an http(s) URL on this machine and reads its first bytes. Other hosts are refused, as the
// stand-in reaches nothing outside this machine.
package com.tencent.thumbplayer.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

public final class TPMediaReader {
    /** Error type for a source that cannot be opened (the player's "demuxer.network"). */
    public static final int ERROR_OPEN = 1101;

    private TPMediaReader() {
    }

    /**
     * Reads up to maxBytes from the start of the source, into sink when it is not null: {bytes
     * read, total size or -1}.
     */
    public static long[] read(String url, long maxBytes, OutputStream sink) throws IOException {
        if (url == null || url.isEmpty()) {
            throw new IOException("no source");
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            URL u = new URL(url);
            String host = u.getHost();
            if (!host.equals("127.0.0.1") && !host.equals("localhost") && !host.equals("[::1]")) {
                throw new IOException("not on this machine: " + host);
            }
            HttpURLConnection c = (HttpURLConnection) u.openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            c.setRequestProperty("Range", "bytes=0-" + (maxBytes - 1));
            try {
                int code = c.getResponseCode();
                if (code >= 400) {
                    throw new IOException("HTTP " + code + " for " + url);
                }
                // A range answer tells the whole size after the slash: "bytes 0-1023/52428".
                String range = c.getHeaderField("Content-Range");
                long total = range != null && range.contains("/") && !range.endsWith("*")
                        ? Long.parseLong(range.substring(range.indexOf('/') + 1).trim())
                        : c.getContentLengthLong();
                try (InputStream in = c.getInputStream()) {
                    return new long[] {drain(in, maxBytes, sink), total};
                }
            } finally {
                c.disconnect();
            }
        }
        File file = new File(url.startsWith("file:") ? URI.create(url).getPath() : url);
        try (InputStream in = new FileInputStream(file)) {
            return new long[] {drain(in, maxBytes, sink), file.length()};
        }
    }

    private static long drain(InputStream in, long maxBytes, OutputStream sink) throws IOException {
        byte[] buffer = new byte[8192];
        long count = 0;
        for (int n; count < maxBytes && (n = in.read(buffer, 0, (int) Math.min(buffer.length, maxBytes - count))) > 0; ) {
            count += n;
            if (sink != null) {
                sink.write(buffer, 0, n);
            }
        }
        return count;
    }
}
