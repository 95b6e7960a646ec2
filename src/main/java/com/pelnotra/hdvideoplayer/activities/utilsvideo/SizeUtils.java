package com.pelnotra.hdvideoplayer.activities.utilsvideo;

// SKELETON (lead): compile-level only; the area helper replaces this body.
public class SizeUtils {

    public static String formatSize(String bytes) {
        return bytes;
    }
}
