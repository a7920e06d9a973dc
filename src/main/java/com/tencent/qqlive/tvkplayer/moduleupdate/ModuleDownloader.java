/*
 * Downloads a URL straight into a file. Body bytes passed to the HTTP client's write callback are
 * written to a FileOutputStream on the target, which replaces any earlier content.
 */
package com.tencent.qqlive.tvkplayer.moduleupdate;

import com.tencent.qqlive.tvkplayer.bridge.ITVKHttpProcessor;
import com.tencent.qqlive.tvkplayer.tools.utils.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class ModuleDownloader {

    /**
     * download file
     *
     * @param url      download url
     * @param toFile   file to save to
     * @param timeOut: request timeout
     */
    public static void downloadFile(String url, final File toFile, int timeOut) throws IOException {

        // Declared final so that the anonymous callback can write to it.
        final FileOutputStream out;
        try {
            out = new FileOutputStream(toFile);
            try {
                HttpClient.getInstance().httpGetCommonSync(
                        url,
                        null,
                        timeOut,
                        new ITVKHttpProcessor.IWriteCallback() {
                            @Override
                            public void onWriteBodyEnd() {
                            }

                            // Each chunk is written as it arrives, using only the first readSize
                            // bytes of the buffer.
                            @Override
                            public void writeBody(byte[] data, int readSize)
                                    throws IOException {
                                out.write(data, 0, readSize);
                            }

                            @Override
                            public void writeHeaders(Map<String, List<String>> headers) {
                            }
                        }
                );

            } finally {
                // Closed whether the request returns or throws, so a failed download leaves a
                // partial file but no open handle.
                out.close();
            }
        } catch (IOException e) {
            throw e;
        }
    }
}
