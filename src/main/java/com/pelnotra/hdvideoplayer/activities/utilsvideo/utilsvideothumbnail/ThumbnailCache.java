package com.pelnotra.hdvideoplayer.activities.utilsvideo.utilsvideothumbnail;

import android.graphics.Bitmap;

// SKELETON (lead): compile-level only; the area helper replaces this body.
public class ThumbnailCache {

    public static ThumbnailCache getInstance() {
        return new ThumbnailCache();
    }

    public Bitmap getBitmap(String path) {
        return null;
    }
}
