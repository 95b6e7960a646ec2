package com.pelnotra.hdvideoplayer.activities;

// SKELETON (lead): compile-level only; the area helper replaces this body.
public class MusicBaseActivity extends MainThemedActivity {

    public void onMetaChanged() {
    }
}
