package com.pelnotra.hdvideoplayer.dataloaders;

import android.content.Context;

import com.pelnotra.hdvideoplayer.model.Song;

import java.util.ArrayList;
import java.util.List;

// SKELETON (lead): compile-level only; the area helper replaces this body.
public class LastAddedLoader {

    public static List<Song> getLastAddedSongs(Context context) {
        return new ArrayList<>();
    }
}
