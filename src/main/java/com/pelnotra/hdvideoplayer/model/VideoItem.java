package com.pelnotra.hdvideoplayer.model;

/**
 * One entry of the trending videos list: the video's url, its thumbnail's url (name) and title.
 */
public class VideoItem {

    /**
     * All three fields stay null until set; nothing here checks them.
     */
    private String url;
    private String name;
    private String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
