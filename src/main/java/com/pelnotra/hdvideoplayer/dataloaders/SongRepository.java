package com.pelnotra.hdvideoplayer.dataloaders;

import android.content.Context;
import android.database.Cursor;

import com.pelnotra.hdvideoplayer.model.Song;

import java.util.ArrayList;
import java.util.List;

// SKELETON (lead): compile-level only; the area helper replaces this body.
public class SongRepository {

    public static List<Song> searchSongs(Context context, String query, int limit) {
        return new ArrayList<>();
    }

    public static ArrayList<Song> getSongsForCursor(Cursor cursor) {
        return new ArrayList<>();
    }
}
