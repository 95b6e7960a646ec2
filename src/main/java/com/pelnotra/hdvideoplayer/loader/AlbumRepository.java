package com.pelnotra.hdvideoplayer.loader;

import android.content.Context;

import com.pelnotra.hdvideoplayer.model.Album;

import java.util.ArrayList;
import java.util.List;

// SKELETON (lead): compile-level only; the area helper replaces this body.
public class AlbumRepository {

    public static List<Album> searchAlbums(Context context, String query, int limit) {
        return new ArrayList<>();
    }
}
