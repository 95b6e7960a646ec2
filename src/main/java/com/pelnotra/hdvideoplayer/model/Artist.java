/*
 * Immutable id, name, album count and song count of one artist, as ArtistRepository reads them.
 */
package com.pelnotra.hdvideoplayer.model;

/**
 * One artist of MediaStore.
 */
public class Artist {

    public final long id;
    public final String name;
    public final int albumCount;
    public final int songCount;

    public Artist(long id, String name, int albumCount, int songCount) {
        this.id = id;
        this.name = name;
        this.albumCount = albumCount;
        this.songCount = songCount;
    }
}
