/*
 * Searches MediaStore's album table by a substring of the album title and returns Album objects.
 */
package com.pelnotra.hdvideoplayer.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.pelnotra.hdvideoplayer.model.Album;

import java.util.ArrayList;
import java.util.List;

/**
 * Albums of MediaStore.
 */
public class AlbumRepository {

    /**
     * Albums whose title contains the query, at most limit of them, by title.
     */
    public static List<Album> searchAlbums(Context context, String query, int limit) {
        List<Album> albums = new ArrayList<>();
        // The limit travels as a URI query parameter rather than in SQL, and the query is wrapped
        // in % wildcards, so "rock" matches any album title containing it; a % or _ in the query
        // also acts as a wildcard.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI.buildUpon()
                        .appendQueryParameter("limit", String.valueOf(limit)).build(),
                new String[]{"_id", "album", "artist", "numsongs"},
                "album LIKE ?", new String[]{"%" + query + "%"}, "album");
        // A null cursor gives an empty list instead of an error.
        if (cursor == null) {
            return albums;
        }
        while (cursor.moveToNext()) {
            // Read by position in the projection: id, album, artist, numsongs.
            albums.add(new Album(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                    cursor.getInt(3)));
        }
        cursor.close();
        return albums;
    }
}
