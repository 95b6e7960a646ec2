/*
 * Static helpers for the music screens: the album-art content URI, an API-level check, and three
 * resets of the auto-playlists, one moving the last-added cut-off in the default preferences and
 * two zeroing one column of every history row.
 */
package com.pelnotra.hdvideoplayer.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import com.pelnotra.hdvideoplayer.MusicService;

public class MusicUtils {

    /**
     * The SharedPreferences key of the cut-off (ms) before which LastAddedLoader shows nothing.
     */
    public static final String LAST_ADDED_CUTOFF = "last_added_cutoff";

    public static Uri getAlbumArtUri(long albumId) {
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"),
                albumId);
    }

    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static void clearLastAdded(Context context) {
        // Storing the current time as cut-off hides every song added up to now.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong(LAST_ADDED_CUTOFF, System.currentTimeMillis()).apply();
    }

    public static void clearRecent(Context context) {
        clearHistory(context, "last_played");
    }

    public static void clearTopTracks(Context context) {
        clearHistory(context, "play_count");
    }

    private static void clearHistory(Context context, String column) {
        ContentValues values = new ContentValues();
        values.put(column, 0);
        SQLiteDatabase db = MusicService.openHistory(context);
        // A null where clause updates every row; rows are kept, only the given column is set to 0.
        db.update("history", values, null, null);
        db.close();
    }
}
