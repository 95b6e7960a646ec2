package com.pelnotra.hdvideoplayer.provider;

import android.content.Context;

// SKELETON (lead): compile-level only; the area helper replaces this body.
public class SearchHistoryStore {

    public static SearchHistoryStore getInstance(Context context) {
        return new SearchHistoryStore();
    }

    public void addSearchQuery(String query) {
    }
}
