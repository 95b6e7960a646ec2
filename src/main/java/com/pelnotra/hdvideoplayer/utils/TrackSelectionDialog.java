package com.pelnotra.hdvideoplayer.utils;

import android.app.Activity;

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;

// SKELETON (lead): compile-level only; the area helper replaces this body.
public class TrackSelectionDialog {

    public TrackSelectionDialog(DefaultTrackSelector selector, AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory) {
    }

    public void showSelectionDialog(Activity activity, CharSequence title, MappedTrackInfo trackInfo, int rendererIndex) {
    }
}
