/*
 * Loads recently added music from MediaStore, bounded by both a fixed window and a stored cut-off.
 */
package com.pelnotra.hdvideoplayer.dataloaders;

import android.content.Context;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import com.pelnotra.hdvideoplayer.model.Song;
import com.pelnotra.hdvideoplayer.utils.MusicUtils;

import java.util.List;

public class LastAddedLoader {

    /**
     * Songs added in the last four weeks and after the cut-off of MusicUtils.clearLastAdded,
     * newest first.
     */
    public static List<Song> getLastAddedSongs(Context context) {
        // MediaStore's date_added is in seconds, so the current time is divided by 1000 before
        // subtracting 2,419,200 seconds, which is 28 days.
        long fourWeeksAgo = System.currentTimeMillis() / 1000 - 4 * 7 * 24 * 3600;
        // The stored cut-off is in milliseconds and is turned into seconds; with none stored it is
        // 0, so the four-week bound wins in Math.max.
        long cutoff = PreferenceManager.getDefaultSharedPreferences(context)
                .getLong(MusicUtils.LAST_ADDED_CUTOFF, 0) / 1000;
        return SongRepository.getSongsForCursor(context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, SongRepository.SONG_COLUMNS,
                "is_music=1 AND title != '' AND date_added > ?",
                new String[]{String.valueOf(Math.max(fourWeeksAgo, cutoff))}, "date_added DESC"));
    }
}
