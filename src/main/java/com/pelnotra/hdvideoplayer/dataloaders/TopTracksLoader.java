package com.pelnotra.hdvideoplayer.dataloaders;

import android.content.Context;
import android.database.Cursor;

// SKELETON (lead): compile-level only; the area helper replaces this body.
public class TopTracksLoader {

    public enum QueryType {
        TopTracks,
        RecentSongs
    }

    public TopTracksLoader(Context context, QueryType type) {
    }

    public Cursor getCursor() {
        return null;
    }
}
