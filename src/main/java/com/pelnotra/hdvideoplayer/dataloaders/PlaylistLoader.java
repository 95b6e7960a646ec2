package com.pelnotra.hdvideoplayer.dataloaders;

import android.content.Context;

import com.pelnotra.hdvideoplayer.model.Playlist;

import java.util.ArrayList;
import java.util.List;

// SKELETON (lead): compile-level only; the area helper replaces this body.
public class PlaylistLoader {

    public static List<Playlist> getPlaylists(Context context) {
        return new ArrayList<>();
    }

    public static void deletePlaylist(Context context, long playlistId) {
    }
}
