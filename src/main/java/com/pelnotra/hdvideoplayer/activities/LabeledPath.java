package com.pelnotra.hdvideoplayer.activities;

/**
 * Plain holder pairing a path with its display label.
 */
public class LabeledPath {

    String path;
    String label;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
