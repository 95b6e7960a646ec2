/*
 * Immutable audio row built by SongRepository and PlaylistSongLoader, then shown and played by the
 * list adapters.
 */
package com.pelnotra.hdvideoplayer.model;

/**
 * One audio row of MediaStore.
 */
public class Song {

    /**
     * MediaStore audio id; for playlist songs it is the member's audio_id, not the member row's
     * id.
     */
    public final long id;
    public final long albumId;
    public final long artistId;
    public final String title;
    public final String artistName;
    public final String albumName;
    /**
     * Both keep the cursor's int values with no conversion, so their units are MediaStore's.
     */
    public final int duration;
    public final int trackNumber;

    public Song(long id, long albumId, long artistId, String title, String artistName,
                String albumName, int duration, int trackNumber) {
        this.id = id;
        this.albumId = albumId;
        this.artistId = artistId;
        this.title = title;
        this.artistName = artistName;
        this.albumName = albumName;
        this.duration = duration;
        this.trackNumber = trackNumber;
    }
}
