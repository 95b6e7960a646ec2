/*
 * Logs ExoPlayer player events and audio and video renderer callbacks at debug level, and player
 * errors at error level with their stack trace. The instance holds only a track selector: on a
 * tracks change it leaves the passed arrays aside and asks the selector for its current mapped
 * track info, logging one line per renderer. The other callbacks each write one line under the
 * same tag, most with their arguments in brackets.
 */
package com.pelnotra.hdvideoplayer.utils;

import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

/**
 * Logs the player's events; the tracks are logged per renderer from the track selector.
 */
public class PlayerEventListener implements Player.EventListener, AudioRendererEventListener,
        VideoRendererEventListener, MetadataOutput, DefaultDrmSessionManager.EventListener {

    private static final String TAG = "PlayerEventListener";
    /**
     * Asked again on every tracks change, so the lines reflect the selector's mapping at that
     * moment.
     */
    private final DefaultTrackSelector trackSelector;

    public PlayerEventListener(DefaultTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        Log.d(TAG, "timelineChanged");
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
        // When the selector has no mapping, one line with empty brackets is logged and nothing
        // else.
        if (trackInfo == null) {
            Log.d(TAG, "tracksChanged []");
            return;
        }
        for (int i = 0; i < trackInfo.length; i++) {
            // trackInfo.length is the renderer count; each line gives the number of track groups
            // mapped to that renderer, e.g. renderer 1: 2 tracks.
            Log.d(TAG, "tracksChanged renderer " + i + ": " + trackInfo.getTrackGroups(i).length + " tracks");
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Log.d(TAG, "loading [" + isLoading + "]");
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // playbackState is logged as the raw int constant of Player, not as a name.
        Log.d(TAG, "state [" + playWhenReady + ", " + playbackState + "]");
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Log.d(TAG, "repeatMode [" + repeatMode + "]");
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Log.d(TAG, "shuffleModeEnabled [" + shuffleModeEnabled + "]");
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Passing the exception keeps its stack trace in the log.
        Log.e(TAG, "playerFailed", error);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Log.d(TAG, "positionDiscontinuity [" + reason + "]");
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Log.d(TAG, "playbackParameters");
    }

    @Override
    public void onSeekProcessed() {
        Log.d(TAG, "seekProcessed");
    }

    @Override
    public void onAudioSessionId(int audioSessionId) {
        Log.d(TAG, "audioSessionId [" + audioSessionId + "]");
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Rotation and pixel ratio are dropped; only width and height are logged.
        Log.d(TAG, "videoSizeChanged [" + width + ", " + height + "]");
    }
}
