// Stand-in for ExoPlayer 2's SimpleExoPlayer: hands playback on to the host's
// android.media.MediaPlayer. Renderers are video, audio and text; their tracks come from
// MediaPlayer.getTrackInfo() once prepared.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnTimedTextListener {

    /**
     * There are three renderers, numbered with MediaPlayer track types, so video is 1 and audio is
     * 2. ExoPlayer's C uses audio 1 and video 2, and its default factory also adds a metadata
     * renderer.
     */
    private static final int[] RENDERER_TYPES = {C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT};

    private final Context context;
    private final DefaultTrackSelector trackSelector;
    private final List<Player.EventListener> listeners = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private SingleSampleMediaSource textSource;
    private SurfaceHolder surfaceHolder;
    private TextView subtitleView;
    private VideoRendererEventListener videoListener;
    private VideoRendererEventListener videoDebugListener;
    private AudioRendererEventListener audioDebugListener;
    private boolean playWhenReady;
    private int repeatMode = Player.REPEAT_MODE_OFF;
    private int playbackState = Player.STATE_IDLE;

    SimpleExoPlayer(Context context, DefaultTrackSelector trackSelector) {
        this.context = context;
        this.trackSelector = trackSelector;
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void setAudioDebugListener(AudioRendererEventListener listener) {
        audioDebugListener = listener;
    }

    public void setVideoDebugListener(VideoRendererEventListener listener) {
        videoDebugListener = listener;
    }

    /** The host's MediaPlayer reports no metadata, so the output hears nothing. */
    public void addMetadataOutput(MetadataOutput output) {
    }

    /** Plays the source's video Uri; a merged SingleSampleMediaSource is added as timed text. */
    public void prepare(MediaSource mediaSource) {
        MediaSource[] sources = mediaSource instanceof MergingMediaSource
                ? ((MergingMediaSource) mediaSource).mediaSources : new MediaSource[] {mediaSource};
        ExtractorMediaSource videoSource = null;
        for (MediaSource source : sources) {
            if (source instanceof ExtractorMediaSource) {
                videoSource = (ExtractorMediaSource) source;
            } else {
                textSource = (SingleSampleMediaSource) source;
            }
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnTimedTextListener(this);
        mediaPlayer.setLooping(repeatMode == Player.REPEAT_MODE_ONE);
        attachSurface();
        try {
            mediaPlayer.setDataSource(context, videoSource.uri);
            setState(Player.STATE_BUFFERING);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            fail(e);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (playbackState == Player.STATE_READY) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }
        // Listeners hear the state on every call here, while ExoPlayer notifies them only when
        // playWhenReady changes.
        setState(playbackState);
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** REPEAT_MODE_ONE loops the MediaPlayer. */
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(repeatMode == Player.REPEAT_MODE_ONE);
        }
        // Listeners hear every call here; ExoPlayer notifies them only when the mode actually
        // changes.
        for (Player.EventListener listener : listeners) {
            listener.onRepeatModeChanged(repeatMode);
        }
    }

    /** Ignored until prepared; after the end the player is ready (and plays) again. */
    public void seekTo(long positionMs) {
        // ExoPlayer would instead keep the position as a pending seek and apply it once prepared.
        if (playbackState < Player.STATE_READY) {
            return;
        }
        mediaPlayer.seekTo((int) positionMs);
        if (playbackState == Player.STATE_ENDED) {
            playbackState = Player.STATE_READY;
            setPlayWhenReady(playWhenReady);
        }
    }

    public long getCurrentPosition() {
        return playbackState < Player.STATE_READY ? 0 : mediaPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return playbackState < Player.STATE_READY ? C.TIME_UNSET : mediaPlayer.getDuration();
    }

    public int getRendererType(int index) {
        return RENDERER_TYPES[index];
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playbackState = Player.STATE_IDLE;
        setVideoSurfaceView(null);
    }

    public void setVideoSurfaceView(SurfaceView surfaceView) {
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(this);
        }
        surfaceHolder = surfaceView == null ? null : surfaceView.getHolder();
        if (surfaceHolder != null) {
            surfaceHolder.addCallback(this);
        }
        attachSurface();
    }

    /** The view that shows the selected text track's lines. */
    public void setSubtitleView(TextView subtitleView) {
        this.subtitleView = subtitleView;
    }

    public void setVideoListener(VideoRendererEventListener listener) {
        videoListener = listener;
    }

    // MediaPlayer.setDisplay refuses a surface that is not created yet
    private void attachSurface() {
        if (mediaPlayer != null) {
            Surface surface = surfaceHolder == null ? null : surfaceHolder.getSurface();
            mediaPlayer.setDisplay(surface != null && surface.isValid() ? surfaceHolder : null);
        }
    }

    private void setState(int state) {
        playbackState = state;
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void fail(IOException e) {
        setState(Player.STATE_IDLE);
        ExoPlaybackException error = ExoPlaybackException.createForSource(e);
        for (Player.EventListener listener : listeners) {
            listener.onPlayerError(error);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            if (textSource != null) {
                mp.addTimedTextSource(context, textSource.uri, textSource.format.sampleMimeType);
            }
        } catch (IOException e) {
            fail(e);
            return;
        }
        MediaPlayer.TrackInfo[] tracks = mp.getTrackInfo();
        if (textSource != null) {
            // an added timed-text source is the last track; it plays as the text track
            mp.selectTrack(tracks.length - 1);
        }
        TrackGroupArray[] rendererGroups = new TrackGroupArray[RENDERER_TYPES.length];
        List<TrackGroup> allGroups = new ArrayList<>();
        for (int r = 0; r < RENDERER_TYPES.length; r++) {
            List<TrackGroup> groups = new ArrayList<>();
            for (int i = 0; i < tracks.length; i++) {
                if (tracks[i].getTrackType() == RENDERER_TYPES[r]) {
                    // the format id is the MediaPlayer track index, which selectTrack takes
                    groups.add(new TrackGroup(new Format(String.valueOf(i), null, tracks[i].getLanguage())));
                }
            }
            allGroups.addAll(groups);
            rendererGroups[r] = new TrackGroupArray(groups.toArray(new TrackGroup[0]));
        }
        trackSelector.setTracks(mp, new MappedTrackInfo(RENDERER_TYPES, rendererGroups));
        TrackGroupArray trackGroups = new TrackGroupArray(allGroups.toArray(new TrackGroup[0]));
        for (Player.EventListener listener : listeners) {
            // Listeners receive an empty TrackSelectionArray here, where ExoPlayer passes the
            // selections it made.
            listener.onTracksChanged(trackGroups, new TrackSelectionArray());
        }
        if (audioDebugListener != null) {
            audioDebugListener.onAudioSessionId(mp.getAudioSessionId());
        }
        playbackState = Player.STATE_READY;
        setPlayWhenReady(playWhenReady);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        fail(new IOException("MediaPlayer error " + what + ", " + extra));
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setState(Player.STATE_ENDED);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (videoListener != null) {
            // Rotation 0 and pixel ratio 1 are fixed here; ExoPlayer reports the values from the
            // decoder.
            videoListener.onVideoSizeChanged(width, height, 0, 1f);
        }
        if (videoDebugListener != null) {
            videoDebugListener.onVideoSizeChanged(width, height, 0, 1f);
        }
    }

    @Override
    public void onTimedText(MediaPlayer mp, TimedText text) {
        if (subtitleView != null) {
            subtitleView.setText(text == null ? null : text.getText());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        attachSurface();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
