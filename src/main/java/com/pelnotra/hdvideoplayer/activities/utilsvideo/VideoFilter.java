package com.pelnotra.hdvideoplayer.activities.utilsvideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// SKELETON (lead): compile-level only; the area helper replaces this body.
public class VideoFilter {

    public static ArrayList<String> filterList(String query, List<String> videos) {
        return new ArrayList<>(videos);
    }

    public static HashMap<String, List<String>> filterMap(String query, HashMap<String, List<String>> videoMap) {
        return new HashMap<>(videoMap);
    }
}
