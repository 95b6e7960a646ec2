package com.pelnotra.hdvideoplayer.loader;

import android.content.Context;

import com.pelnotra.hdvideoplayer.model.Artist;

import java.util.ArrayList;
import java.util.List;

// SKELETON (lead): compile-level only; the area helper replaces this body.
public class ArtistRepository {

    public static List<Artist> searchArtists(Context context, String query, int limit) {
        return new ArrayList<>();
    }
}
