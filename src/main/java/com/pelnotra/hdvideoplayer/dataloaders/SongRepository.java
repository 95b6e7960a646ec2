package com.pelnotra.hdvideoplayer.dataloaders;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.pelnotra.hdvideoplayer.model.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * Songs of MediaStore.
 */
public class SongRepository {

    /**
     * The MediaStore.Audio.Media columns getSongsForCursor reads.
     */
    static final String[] SONG_COLUMNS = {"_id", "title", "artist", "album", "duration", "track",
            "artist_id", "album_id"};

    /**
     * Songs whose title contains the query, at most limit of them, by title.
     */
    public static List<Song> searchSongs(Context context, String query, int limit) {
        // The limit parameter caps rows at the provider. The query is wrapped in % for substring
        // matches, so % or _ typed by the user act as wildcards.
        return getSongsForCursor(context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.buildUpon()
                        .appendQueryParameter("limit", String.valueOf(limit)).build(),
                SONG_COLUMNS,
                "title LIKE ?", new String[]{"%" + query + "%"}, "title"));
    }

    /**
     * Reads the MediaStore.Audio.Media columns by name and closes the cursor; a null cursor gives
     * an empty list.
     */
    public static ArrayList<Song> getSongsForCursor(Cursor cursor) {
        ArrayList<Song> songs = new ArrayList<>();
        if (cursor == null) {
            return songs;
        }
        while (cursor.moveToNext()) {
            // Columns are read by name, so any cursor with these columns in any order works, such
            // as TopTracksLoader's MatrixCursor.
            songs.add(new Song(cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("album_id")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("artist_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("title")),
                    cursor.getString(cursor.getColumnIndexOrThrow("artist")),
                    cursor.getString(cursor.getColumnIndexOrThrow("album")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("duration")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("track"))));
        }
        // The cursor is closed here, so callers must not use it afterwards.
        cursor.close();
        return songs;
    }
}
