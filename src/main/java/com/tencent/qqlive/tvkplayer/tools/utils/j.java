package com.tencent.qqlive.tvkplayer.tools.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Logo images kept in memory by logo id, up to 8 MB; the least recently used go first.
 */
public class j {

    private static final j INSTANCE = new j();

    private final LruCache<String, Bitmap> bitmaps = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static j c() {
        return INSTANCE;
    }

    public void a(String logoId, Bitmap bitmap) {
        bitmaps.put(logoId, bitmap);
    }

    public Bitmap b(String logoId) {
        return bitmaps.get(logoId);
    }
}
