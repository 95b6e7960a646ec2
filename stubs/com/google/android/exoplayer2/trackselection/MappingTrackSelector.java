// Stand-in for ExoPlayer 2's MappingTrackSelector: holds the tracks of the host's MediaPlayer,
// mapped to the renderers of SimpleExoPlayer, and applies a choice with MediaPlayer.selectTrack.
package com.google.android.exoplayer2.trackselection;

import android.media.MediaPlayer;

import com.google.android.exoplayer2.source.TrackGroupArray;

public abstract class MappingTrackSelector {
    private MediaPlayer mediaPlayer;
    private MappedTrackInfo currentMappedTrackInfo;

    public final MappedTrackInfo getCurrentMappedTrackInfo() {
        return currentMappedTrackInfo;
    }

    /** Called by the player once its MediaPlayer is prepared. */
    public final void setTracks(MediaPlayer mediaPlayer, MappedTrackInfo mappedTrackInfo) {
        this.mediaPlayer = mediaPlayer;
        this.currentMappedTrackInfo = mappedTrackInfo;
    }

    /**
     * Plays the given group of the renderer; the format id is the MediaPlayer track index. The
     * track already playing is left alone (MediaPlayer cannot select a video track).
     */
    public final void selectTrack(int rendererIndex, int groupIndex) {
        int track = Integer.parseInt(currentMappedTrackInfo.getTrackGroups(rendererIndex).get(groupIndex)
                .getFormat(0).id);
        if (mediaPlayer.getSelectedTrack(currentMappedTrackInfo.rendererTypes[rendererIndex]) != track) {
            mediaPlayer.selectTrack(track);
        }
    }

    public static final class MappedTrackInfo {
        public static final int RENDERER_SUPPORT_NO_TRACKS = 0;
        public static final int RENDERER_SUPPORT_UNSUPPORTED_TRACKS = 1;
        public static final int RENDERER_SUPPORT_PLAYABLE_TRACKS = 3;

        public final int length;
        private final int[] rendererTypes;
        private final TrackGroupArray[] trackGroups;

        public MappedTrackInfo(int[] rendererTypes, TrackGroupArray[] trackGroups) {
            this.rendererTypes = rendererTypes;
            this.trackGroups = trackGroups;
            this.length = trackGroups.length;
        }

        public TrackGroupArray getTrackGroups(int rendererIndex) {
            return trackGroups[rendererIndex];
        }

        /** Every track the MediaPlayer lists under a type is one it can play. */
        public int getTrackTypeRendererSupport(int trackType) {
            // Never reports unsupported or over-capability tracks, unlike ExoPlayer, which checks
            // each format against its renderer.
            for (int i = 0; i < length; i++) {
                if (rendererTypes[i] == trackType && trackGroups[i].length > 0) {
                    return RENDERER_SUPPORT_PLAYABLE_TRACKS;
                }
            }
            return RENDERER_SUPPORT_NO_TRACKS;
        }
    }
}
