package com.pelnotra.hdvideoplayer.activities.utilsvideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Search over video paths by file name, ignoring case. Results are new mutable copies.
 */
public class VideoFilter {

    public static ArrayList<String> filterList(String query, List<String> paths) {
        // An empty query matches every path.
        String lowerQuery = query.toLowerCase();
        ArrayList<String> result = new ArrayList<>();
        for (String path : paths) {
            // Only the file name is searched, not folder names. A path without '/' is searched
            // whole.
            if (path.substring(path.lastIndexOf('/') + 1).toLowerCase().contains(lowerQuery))
                result.add(path);
        }
        return result;
    }

    /**
     * Folders left without a matching video are dropped.
     */
    public static HashMap<String, List<String>> filterMap(String query, Map<String, List<String>> folders) {
        // The result is a plain HashMap, so any folder order in the input is lost.
        HashMap<String, List<String>> result = new HashMap<>();
        for (Map.Entry<String, List<String>> folder : folders.entrySet()) {
            List<String> videos = filterList(query, folder.getValue());
            if (!videos.isEmpty())
                result.put(folder.getKey(), videos);
        }
        return result;
    }
}
