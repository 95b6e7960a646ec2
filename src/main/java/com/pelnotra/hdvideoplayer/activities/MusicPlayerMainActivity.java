package com.pelnotra.hdvideoplayer.activities;

// SKELETON (lead): compile-level only; the area helper replaces this body.
public class MusicPlayerMainActivity extends MusicBaseActivity {
}
