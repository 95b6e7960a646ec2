package com.pelnotra.hdvideoplayer.utils;

import android.content.Context;

// SKELETON (lead): compile-level only; the area helper replaces this body.
public class MusicUtils {

    public static String getAlbumArtUri(long albumId) {
        return null;
    }

    public static boolean isLollipop() {
        return false;
    }

    public static void clearLastAdded(Context context) {
    }

    public static void clearRecent(Context context) {
    }

    public static void clearTopTracks(Context context) {
    }
}
