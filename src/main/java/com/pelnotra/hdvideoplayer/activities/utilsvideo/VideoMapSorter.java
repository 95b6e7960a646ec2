package com.pelnotra.hdvideoplayer.activities.utilsvideo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class VideoMapSorter {

    /**
     * A copy of folder -> videos whose folders iterate in path order.
     */
    public static HashMap<String, List<String>> sort(Map<String, List<String>> folders) {
        // TreeMap orders folders by case-sensitive String order ("Z" before "a"). LinkedHashMap
        // keeps that order while matching the HashMap return type.
        return new LinkedHashMap<>(new TreeMap<>(folders));
    }
}
