package com.tencent.qqlive.tvkplayer.tools.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Logo images kept in memory by logo id, up to 8 MB; the least recently used go first.
 */
public class LogoBitmapCache {

    private static final LogoBitmapCache INSTANCE = new LogoBitmapCache();

    private final LruCache<String, Bitmap> bitmaps = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static LogoBitmapCache getInstance() {
        return INSTANCE;
    }

    public void put(String logoId, Bitmap bitmap) {
        bitmaps.put(logoId, bitmap);
    }

    public Bitmap get(String logoId) {
        return bitmaps.get(logoId);
    }
}
