package com.pelnotra.hdvideoplayer.dataloaders;

import android.content.Context;

import com.pelnotra.hdvideoplayer.model.Song;

import java.util.ArrayList;
import java.util.List;

// SKELETON (lead): compile-level only; the area helper replaces this body.
public class PlaylistSongLoader {

    public static List<Song> getSongsInPlaylist(Context context, long playlistId) {
        return new ArrayList<>();
    }
}
