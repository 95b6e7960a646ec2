package com.pelnotra.hdvideoplayer.activities.utilsvideo;

import java.util.HashMap;
import java.util.List;

// SKELETON (lead): compile-level only; the area helper replaces this body.
public class VideoMapSorter {

    public static HashMap<String, List<String>> sort(HashMap<String, List<String>> videoMap) {
        return videoMap;
    }
}
