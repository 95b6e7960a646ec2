/*
 * Holds one process-wide LRU cache of video thumbnail bitmaps, keyed by video path.
 */
package com.pelnotra.hdvideoplayer.activities.utilsvideo.utilsvideothumbnail;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Video thumbnails by path, within an eighth of the heap.
 */
public class ThumbnailCache {
    private static final ThumbnailCache INSTANCE = new ThumbnailCache();
    /**
     * Size is counted in bytes: the limit is maxMemory divided by 8 and each bitmap weighs its
     * byte count. A 256 MB heap, for example, allows 32 MB of thumbnails before the least recently
     * used ones are evicted.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static ThumbnailCache getInstance() {
        return INSTANCE;
    }

    public Bitmap getBitmap(String path) {
        return cache.get(path);
    }

    public void putBitmap(String path, Bitmap bitmap) {
        cache.put(path, bitmap);
    }
}
