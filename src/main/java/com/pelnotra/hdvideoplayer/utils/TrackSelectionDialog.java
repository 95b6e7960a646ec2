/*
 * Builds an AlertDialog that lists one renderer's track groups from the given mapped track info
 * and, on a tap, passes that renderer index and the tapped row index to the track selector.
 */
package com.pelnotra.hdvideoplayer.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;

/**
 * Lists the tracks of one renderer in a dialog; the tapped one is applied to the track selector.
 */
public class TrackSelectionDialog {

    private final DefaultTrackSelector selector;

    public TrackSelectionDialog(DefaultTrackSelector selector, AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory) {
        this.selector = selector;
    }

    public void showSelectionDialog(Activity activity, CharSequence title, MappedTrackInfo trackInfo, final int rendererIndex) {
        TrackGroupArray trackGroups = trackInfo.getTrackGroups(rendererIndex);
        String[] names = new String[trackGroups.length];
        for (int i = 0; i < names.length; i++) {
            // Each label is numbered from 1 and shows the language of the group's first format,
            // e.g. group 0 with language en reads Track 1 (en).
            names[i] = "Track " + (i + 1) + " (" + trackGroups.get(i).getFormat(0).language + ")";
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the row index, and it equals the group index because the labels
                        // were built in group order.
                        selector.selectTrack(rendererIndex, which);
                    }
                })
                .show();
    }
}
