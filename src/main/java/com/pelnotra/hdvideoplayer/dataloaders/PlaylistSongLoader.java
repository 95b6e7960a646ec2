/*
 * Turns one MediaStore playlist's member rows into Song objects, ordered by their play order.
 */
package com.pelnotra.hdvideoplayer.dataloaders;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.pelnotra.hdvideoplayer.model.Song;

import java.util.ArrayList;
import java.util.List;

public class PlaylistSongLoader {

    /**
     * The playlist's songs in play order.
     */
    public static List<Song> getSongsInPlaylist(Context context, long playlistId) {
        List<Song> songs = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId),
                new String[]{"audio_id", "album_id", "artist_id", "title", "artist", "album",
                        "duration", "track"}, null, null,
                MediaStore.Audio.Playlists.Members.PLAY_ORDER);
        while (cursor.moveToNext()) {
            // Argument order follows the Song constructor: id, album id, artist id, title, artist,
            // album, duration, track.
            songs.add(new Song(cursor.getLong(0), cursor.getLong(1), cursor.getLong(2),
                    cursor.getString(3), cursor.getString(4), cursor.getString(5),
                    cursor.getInt(6), cursor.getInt(7)));
        }
        cursor.close();
        return songs;
    }
}
