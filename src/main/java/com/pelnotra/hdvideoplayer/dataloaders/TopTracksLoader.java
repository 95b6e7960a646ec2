/*
 * Builds a cursor of songs from the play history database MusicService opens, ordered by play
 * count or by last-played time. It first reads song ids from history, then fetches those rows from
 * MediaStore in one IN query, and finally writes them into a MatrixCursor in history order,
 * because MediaStore returns them in its own order. Songs in history that MediaStore no longer has
 * are dropped.
 */
package com.pelnotra.hdvideoplayer.dataloaders;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.pelnotra.hdvideoplayer.MusicService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The songs of the play history MusicService records: most played first, or most recently played
 * first.
 */
public class TopTracksLoader {

    public enum QueryType {
        TopTracks,
        RecentSongs
    }

    private final Context context;
    private final QueryType type;

    public TopTracksLoader(Context context, QueryType type) {
        this.context = context;
        this.type = type;
    }

    /**
     * MediaStore.Audio.Media rows of the history's songs, in the history's order.
     */
    public Cursor getCursor() {
        // Rows with zero or a negative value in the chosen column are left out by the selection
        // below.
        String column = type == QueryType.TopTracks ? "play_count" : "last_played";
        List<String> ids = new ArrayList<>();
        SQLiteDatabase db = MusicService.openHistory(context);
        Cursor history = db.query("history", new String[]{"song_id"}, column + " > 0", null,
                null, null, column + " DESC");
        while (history.moveToNext()) {
            ids.add(history.getString(0));
        }
        history.close();
        // The database is closed once the ids are copied, before the MediaStore query runs.
        db.close();

        MatrixCursor result = new MatrixCursor(SongRepository.SONG_COLUMNS);
        if (ids.isEmpty()) {
            return result;
        }
        Map<String, Object[]> rows = new HashMap<>();
        // One placeholder per id, e.g. three ids give _id IN (?,?,?).
        Cursor songs = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                SongRepository.SONG_COLUMNS, "_id IN ("
                        + TextUtils.join(",", Collections.nCopies(ids.size(), "?")) + ")",
                ids.toArray(new String[0]), null);
        while (songs.moveToNext()) {
            Object[] row = new Object[songs.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                // Every value is copied as a string; MatrixCursor still parses it when a caller
                // asks for getLong or getInt.
                row[i] = songs.getString(i);
            }
            // Keyed by _id as a string so the lookup below matches the string ids taken from
            // history.
            rows.put(songs.getString(0), row);
        }
        songs.close();
        // Walks history's order, not MediaStore's, so the result keeps the most played or most
        // recent song first.
        for (String id : ids) {
            if (rows.containsKey(id)) {
                result.addRow(rows.get(id));
            }
        }
        return result;
    }
}
