package com.pelnotra.hdvideoplayer.activities;

/**
 * Plain holder pairing a house ad's icon with the link it opens.
 */
public class LabeledPath {

    String url;
    String icon;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
