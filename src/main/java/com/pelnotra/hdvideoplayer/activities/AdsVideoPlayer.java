package com.pelnotra.hdvideoplayer.activities;

import android.support.v7.app.AppCompatActivity;

// SKELETON (lead): compile-level only; the area helper replaces this body.
public class AdsVideoPlayer extends AppCompatActivity {
}
