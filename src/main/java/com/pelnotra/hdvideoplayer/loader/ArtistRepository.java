/*
 * Searches MediaStore's artist table by a substring of the artist name and returns Artist objects.
 */
package com.pelnotra.hdvideoplayer.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.pelnotra.hdvideoplayer.model.Artist;

import java.util.ArrayList;
import java.util.List;

/**
 * Artists of MediaStore.
 */
public class ArtistRepository {

    /**
     * Artists whose name contains the query, at most limit of them, by name.
     */
    public static List<Artist> searchArtists(Context context, String query, int limit) {
        List<Artist> artists = new ArrayList<>();
        // The limit travels as a URI query parameter, and the query is wrapped in % wildcards, so
        // "ann" matches any artist name containing it; a % or _ in the query also acts as a
        // wildcard.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI.buildUpon()
                        .appendQueryParameter("limit", String.valueOf(limit)).build(),
                new String[]{"_id", "artist", "number_of_albums", "number_of_tracks"},
                "artist LIKE ?", new String[]{"%" + query + "%"}, "artist");
        // A null cursor gives an empty list instead of an error.
        if (cursor == null) {
            return artists;
        }
        while (cursor.moveToNext()) {
            // Read by position: id, name, album count, track count.
            artists.add(new Artist(cursor.getLong(0), cursor.getString(1), cursor.getInt(2),
                    cursor.getInt(3)));
        }
        cursor.close();
        return artists;
    }
}
