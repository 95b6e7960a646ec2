/*
 * Holds the result of one video scan as parallel collections keyed by file path.
 * VideoSortPresenter fills the "all" list and map and every per-path detail map while it reads its
 * cursor, then hands the holder to a listener. The getters return the live collections, so callers
 * add to them directly and nothing here copies them. The working list and map start empty and
 * change only through their setters, which swap the reference rather than copy.
 */
package com.pelnotra.hdvideoplayer.activities.videoplayer.presenter.model.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One scan of the device's videos: all paths, the folder -> paths map, and per path its details.
 * The working list and map (filtered by a search) are separate objects from their "all" twins.
 */
public class VideoDataHolder {

    private final ArrayList<String> allVideos = new ArrayList<>();
    private final HashMap<String, List<String>> allVideoMap = new HashMap<>();
    /**
     * Starts empty and is not a view of allVideos, so it stays empty after a scan fills allVideos
     * until setVideoList is called.
     */
    private ArrayList<String> videoList = new ArrayList<>();
    private HashMap<String, List<String>> videoMap = new HashMap<>();
    private final HashMap<String, String> videoTitles = new HashMap<>();
    private final HashMap<String, String> videoNames = new HashMap<>();
    private final HashMap<String, Integer> videoSizes = new HashMap<>();
    private final HashMap<String, Integer> videoWidths = new HashMap<>();
    private final HashMap<String, Integer> videoHeights = new HashMap<>();
    private final HashMap<String, Integer> videoDurations = new HashMap<>();
    private final HashMap<String, Long> videoIds = new HashMap<>();
    /**
     * Each path's index in allVideos at the moment it was added, so the first scanned path maps to
     * 0 and the second to 1; it matches the list only while allVideos is not reordered.
     */
    private final HashMap<String, Integer> videoPositions = new HashMap<>();

    public ArrayList<String> getAllVideos() {
        return allVideos;
    }

    public HashMap<String, List<String>> getAllVideoMap() {
        return allVideoMap;
    }

    public ArrayList<String> getVideoList() {
        return videoList;
    }

    /**
     * Replaces the reference, so the caller's list becomes the holder's and later changes to it
     * show here.
     */
    public void setVideoList(ArrayList<String> videoList) {
        this.videoList = videoList;
    }

    public HashMap<String, List<String>> getVideoMap() {
        return videoMap;
    }

    public void setVideoMap(HashMap<String, List<String>> videoMap) {
        this.videoMap = videoMap;
    }

    public HashMap<String, String> getVideoTitles() {
        return videoTitles;
    }

    public HashMap<String, String> getVideoNames() {
        return videoNames;
    }

    public HashMap<String, Integer> getVideoSizes() {
        return videoSizes;
    }

    public HashMap<String, Integer> getVideoWidths() {
        return videoWidths;
    }

    public HashMap<String, Integer> getVideoHeights() {
        return videoHeights;
    }

    public HashMap<String, Integer> getVideoDurations() {
        return videoDurations;
    }

    public HashMap<String, Long> getVideoIds() {
        return videoIds;
    }

    public HashMap<String, Integer> getVideoPositions() {
        return videoPositions;
    }
}
