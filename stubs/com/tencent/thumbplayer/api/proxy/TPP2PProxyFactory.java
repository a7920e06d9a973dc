// Stands in for the player engine's download proxy factory. Its preload proxy fetches the first
// bytes (the preload size, else 64 KiB) of the URL it is given from this machine on a background
// thread, then tells the listener the progress and success; a URL that cannot be read, or none,
// gets onPrepareError. A stopped preload reports nothing more. Callbacks run on that thread.
package com.tencent.thumbplayer.api.proxy;

import android.content.Context;

import com.tencent.thumbplayer.utils.TPMediaReader;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class TPP2PProxyFactory {
    private static final ExecutorService IO = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "TPPreload");
        thread.setDaemon(true);
        return thread;
    });

    public static ITPPreloadProxy createPreloadManager(Context context, int serviceType) {
        return new PreloadProxy();
    }

    private static final class PreloadProxy implements ITPPreloadProxy {
        private static final long DEFAULT_BYTES = 64 * 1024;
        private final AtomicInteger ids = new AtomicInteger();
        private final Set<Integer> running = ConcurrentHashMap.newKeySet();
        private volatile IPreloadListener listener;

        @Override
        public int startPreload(String fileId, TPDownloadParamData param) {
            int id = ids.incrementAndGet();
            running.add(id);
            String url = param.url != null && !param.url.isEmpty() ? param.url
                    : param.bakUrl != null && !param.bakUrl.isEmpty() ? param.bakUrl
                    : param.urlCdnidList != null && !param.urlCdnidList.isEmpty() ? param.urlCdnidList.get(0) : null;
            long bytes = param.preloadSize > 0 ? param.preloadSize : DEFAULT_BYTES;
            IO.execute(() -> {
                long began = System.nanoTime();
                long[] read;
                try {
                    read = TPMediaReader.read(url, bytes, null);
                } catch (IOException | RuntimeException e) {
                    IPreloadListener l = listener;
                    if (running.remove(id) && l != null) {
                        l.onPrepareError();
                    }
                    return;
                }
                IPreloadListener l = listener;
                if (!running.remove(id) || l == null) {
                    return;
                }
                long ms = Math.max(1, (System.nanoTime() - began) / 1_000_000);
                // The fetched share of the file's duration is what can play; bytes per ms ~ KB/s.
                long playableMs = read[1] > 0 && param.fileDuration > 0 ? param.fileDuration * read[0] / read[1] : 0;
                l.onPrepareDownloadProgressUpdate((int) playableMs, (int) (read[0] / ms), read[0], read[1]);
                l.onPrepareSuccess();
            });
            return id;
        }

        @Override
        public void stopPreload(int preloadId) {
            running.remove(preloadId);
        }

        @Override
        public void setPreloadListener(IPreloadListener listener) {
            this.listener = listener;
        }
    }
}
