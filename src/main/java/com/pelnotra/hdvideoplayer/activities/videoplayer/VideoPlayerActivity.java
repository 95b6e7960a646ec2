/*
 * Plays the video named by the "selectedvideo" intent extra full screen in ExoPlayer, with swipe
 * gestures: a horizontal swipe seeks, a vertical swipe changes music volume on the right half of
 * the screen and window brightness on the left, and a double tap toggles play and pause. onCreate
 * wires the views, listeners and preferences, then builds the player through initPlayer, or
 * through initPlayerWithSubtitles when subtitles are enabled in settings. The same two builders
 * run again after a subtitle file is picked and after a behind-live-window error. Player callbacks
 * keep the audio and video track buttons and the buffering spinner in step with the current
 * player. The gesture methods share starting values (brightness, initialVolume, seekPosition) that
 * scheduleOverlayHide resets on finger lift, which also hands the pending seek and the delayed
 * overlay hide to uiHandler. Preferences remember whether the guide dialog was shown, the chosen
 * orientation, and a subtitle path for each video.
 */
package com.pelnotra.hdvideoplayer.activities.videoplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.pelnotra.hdvideoplayer.MusicService;
import com.pelnotra.hdvideoplayer.R;
import com.pelnotra.hdvideoplayer.VideoMusicApp;
import com.pelnotra.hdvideoplayer.activities.videoplayer.presenter.VideoPlayerMainActivity;
import com.pelnotra.hdvideoplayer.dialogs.GuideDialog;
import com.pelnotra.hdvideoplayer.utils.AppPreferences;
import com.pelnotra.hdvideoplayer.utils.TrackSelectionDialog;
import com.pelnotra.hdvideoplayer.utils.PlayerEventListener;
import com.nbsp.materialfilepicker.MaterialFilePicker;

import java.util.UUID;

/**
 * As OnClickListener it serves the audio and video track buttons, as ExoPlayer.EventListener it
 * receives player events, and as VisibilityListener it mirrors the playback controller's
 * visibility onto the header.
 */
public class VideoPlayerActivity extends AppCompatActivity implements OnClickListener, ExoPlayer.EventListener, PlaybackControlView.VisibilityListener {

    /**
     * One meter shared by all instances; it drives the adaptive selection factory behind
     * trackSelector, and createDataSourceFactory hands it to the application when asked.
     */
    private static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    SimpleExoPlayerView playerView;
    SimpleExoPlayer player;
    /**
     * Raw string from the "selectedvideo" extra; it is parsed as the media URI and also forms part
     * of the per-video subtitle preference key.
     */
    String selectedVideo;
    ImageView audioButton;
    ImageView videoButton;
    ImageView lockButton;
    ImageView equalizerButton;
    ImageView ratioButton;
    ImageView rotateButton;
    ImageView subtitleButton;
    ProgressBar bufferBar;
    private LinearLayout topHeader;
    boolean subtitlesEnabled;
    /**
     * Backed by the "SRT_PREFS" file, one entry per video under "srtkey" plus the video string;
     * onCreate assigns it before the player is built because initPlayerWithSubtitles reads it.
     */
    SharedPreferences srtPrefs;
    SharedPreferences.Editor srtEditor;
    /**
     * Last path returned by the file picker; the subtitle lookup uses it as the default, so it
     * only matters for videos with no stored entry, and it is null until a file is picked.
     */
    String subtitlePath;
    SharedPreferences screenPrefs;
    SharedPreferences.Editor screenEditor;
    Uri subtitleUri;
    /**
     * Used once in onCreate to stop MusicService before the video starts.
     */
    Intent stopServiceIntent;
    SharedPreferences dialogPrefs;
    SharedPreferences.Editor dialogEditor;
    private AudioManager audioManager;
    private ViewHelper overlay;
    /**
     * Pixel width at creation time; a touch that starts right of its midpoint controls volume,
     * otherwise brightness.
     */
    private int screenWidth;
    /**
     * Highest STREAM_MUSIC index; a swipe over the full player height moves the volume by this
     * many steps.
     */
    private int maxVolume;
    /**
     * Main-thread handler created in onCreate before any player is built; the DRM session manager
     * posts its events through it.
     */
    private Handler handler;
    /**
     * Last array seen by onTracksChanged, compared by reference so the unsupported-track checks
     * run once per new set of tracks.
     */
    private TrackGroupArray lastTrackGroups;
    /**
     * Reassigned on every build so it is always the selector of the current player;
     * updateTrackButtons and the track dialog read its mapped track info.
     */
    private DefaultTrackSelector trackSelector;
    private TrackSelectionDialog trackHelper;
    private PlayerEventListener playerListener;
    private LinearLayout secondaryHeader;
    /**
     * Target in milliseconds of a swipe seek not yet applied; -1 means none. seekByGesture sets it
     * and message 3 consumes it.
     */
    private long seekPosition = -1;
    /**
     * Window brightness at the start of the current gesture, in 0.01 to 1.0; -1 until the first
     * left-side vertical scroll reads it.
     */
    private float brightness = -1;
    /**
     * STREAM_MUSIC index at the start of the current gesture; -1 until the first right-side
     * vertical scroll reads it.
     */
    private int initialVolume = -1;
    /**
     * Ranges over 0 to 3; the ratio button advances it and wraps back to 0 after 3.
     */
    private int scaleMode = 0;
    /**
     * 0 while controls work, 1 while locked; only LockClickListener changes it.
     */
    int locked = 0;
    /**
     * playWhenReady saved by onStop for onStart to restore; false until the first onStop.
     */
    private boolean playOnStart;
    // Message 3 applies a pending gesture seek, message 4 hides the gesture overlays
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {

        // Runs on the main looper, so the overlay changes and the seek both happen on the UI
        // thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4: {
                    // All four gesture boxes are hidden whichever one the gesture showed.
                    overlay.findView(R.id.app_video_volume_box).hide();
                    overlay.findView(R.id.app_video_brightness_box).hide();
                    overlay.findView(R.id.app_video_fastForward_box).hide();
                    overlay.findView(R.id.app_video_ratio_box).hide();
                    break;
                }
                case 3:
                    // The -1 check makes a stale or repeated message 3 do nothing, and resetting
                    // afterwards ensures each swipe seeks once.
                    if (seekPosition >= 0) {
                        playerView.getPlayer().seekTo((int) seekPosition);
                        seekPosition = -1;
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Returns null below API 18, so the caller builds the player with no DRM manager. License
     * requests use an HTTP factory without the bandwidth meter. playerListener must already be
     * assigned, which initPlayer does just before calling this.
     */
    private DrmSessionManager<FrameworkMediaCrypto> createDrmSessionManager(UUID uuid, String licenseUrl, String[] keyRequestPropertiesArray) throws UnsupportedDrmException {
        if (Util.SDK_INT < 18) {
            return null;
        }
        HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(licenseUrl,
                createDataSourceFactory(false));
        if (keyRequestPropertiesArray != null) {
            // The array holds alternating names and values; stopping at length - 1 drops an
            // unpaired last entry, so with 5 entries the pairs are (0,1) and (2,3) and entry 4 is
            // ignored.
            for (int i = 0; i < keyRequestPropertiesArray.length - 1; i += 2) {
                drmCallback.setKeyRequestProperty(keyRequestPropertiesArray[i],
                        keyRequestPropertiesArray[i + 1]);
            }
        }
        return new DefaultDrmSessionManager<>(uuid, FrameworkMediaDrm.newInstance(uuid), drmCallback, null, handler, playerListener);
    }

    /**
     * Truncates to whole seconds and shows hours only when non-zero; 3725000 gives 3725 s, that is
     * "01:02:05", and 65000 gives "01:05". Minutes wrap at 60 because hours are shown separately.
     */
    private String formatTime(long timeMs) {
        int totalSeconds = (int) (timeMs / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds)
                : String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * percent is an offset from the brightness at the start of the gesture, not from the last
     * callback, because onScroll measures travel from the down event. Example: start 0.5 and
     * percent 0.3 give 0.8, shown as "80%"; percent -0.7 gives -0.2, clamped to 0.01, shown as
     * "1%".
     */
    private void adjustBrightness(float percent) {
        if (brightness < 0) {
            // A negative window value, which means the window follows the system setting, or zero
            // becomes 0.5; a tiny positive value is raised to 0.01 so the starting point stays
            // inside the clamp range.
            brightness = getWindow().getAttributes().screenBrightness;
            if (brightness <= 0.00f)
                brightness = 0.50f;
            else if (brightness < 0.01f)
                brightness = 0.01f;
        }
        overlay.findView(R.id.app_video_brightness_box).show();
        WindowManager.LayoutParams lpa = getWindow().getAttributes();
        lpa.screenBrightness = brightness + percent;
        if (lpa.screenBrightness > 1.0f)
            lpa.screenBrightness = 1.0f;
        else if (lpa.screenBrightness < 0.01f)
            lpa.screenBrightness = 0.01f;
        overlay.findView(R.id.app_video_brightness).setText(((int) (lpa.screenBrightness * 100)) + "%");
        getWindow().setAttributes(lpa);
    }

    /**
     * Like brightness, the offset applies to the volume read at the start of the gesture. Example:
     * maxVolume 15, start 5, percent 0.4 give 6 + 5 = 11, and 11 / 15 * 100 truncates to 73, shown
     * as "73%"; any result below 0 becomes 0 and shows "off" with the muted icon.
     */
    private void adjustVolume(float percent) {
        if (initialVolume == -1) {
            initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (initialVolume < 0)
                initialVolume = 0;
        }
        int index = (int) (percent * maxVolume) + initialVolume;
        if (index > maxVolume)
            index = maxVolume;
        else if (index < 0)
            index = 0;
        // change volume
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        int i = (int) (((index * 1.0) / maxVolume) * 100);
        String s = i + "%";
        if (i == 0) {
            s = "off";
        }
        // show
        overlay.findView(R.id.app_video_volume_icon).setImageResource(i == 0 ? R.drawable.sound_off : R.drawable.sound_on);
        // The brightness and ratio boxes are hidden so they do not show next to the volume box.
        overlay.findView(R.id.app_video_brightness_box).hide();
        overlay.findView(R.id.app_video_ratio_box).hide();
        overlay.findView(R.id.app_video_volume_box).show();
        overlay.findView(R.id.app_video_volume).setText(s).show();
    }

    /**
     * Only source errors qualify; the loop follows the cause chain so a BehindLiveWindowException
     * wrapped at any depth counts.
     */
    private static boolean isBehindLiveWindow(ExoPlaybackException e) {
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    /**
     * The application builds the HTTP factory; true attaches the shared bandwidth meter, and
     * false, as used for DRM license requests, builds one without it.
     */
    private HttpDataSource.Factory createDataSourceFactory(boolean useBandwidthMeter) {
        return ((VideoMusicApp) getApplication())
                .buildHttpDataSourceFactory(useBandwidthMeter ? bandwidthMeter : null);
    }

    /**
     * The swipe range is capped at 100 s or the time left, whichever is smaller. Example: at 30000
     * of 600000 ms the range is 100000, so a half-width right swipe (0.5) targets 80000 and shows
     * "+50s", "01:20/" and "10:00". The cap uses the time left even for backward swipes, so at
     * 590000 a full left swipe moves back only 10 s.
     */
    private void seekByGesture(float percent) {
        long current = playerView.getPlayer().getCurrentPosition();
        long duration = playerView.getPlayer().getDuration();
        long targetPosition = current;
        long gestureDuration = (long) (Math.min(100000L, duration - current) * percent);
        targetPosition += gestureDuration;
        if (targetPosition > duration) {
            targetPosition = duration;
        } else if (targetPosition <= 0) {
            targetPosition = 0;
            gestureDuration = -current;
        }
        // Only recorded here; the actual seek waits for finger lift, when scheduleOverlayHide
        // sends message 3.
        seekPosition = targetPosition;
        // The cast binds before the division, and integer division truncates toward zero, so jumps
        // under one second in either direction give 0 and show no overlay.
        int seekTime = (int) gestureDuration / 1000;
        if (seekTime != 0) {
            overlay.findView(R.id.app_video_fastForward_box).show();
            overlay.findView(R.id.app_video_fastForward).setText(((seekTime > 0) ? "+" : "") + seekTime + "s");
            overlay.findView(R.id.app_video_fastForward_target).setText(formatTime(seekPosition) + "/");
            overlay.findView(R.id.app_video_fastForward_all).setText(formatTime(duration));
        }
    }

    /**
     * Builds the player for the selected video without subtitles. Any exception is printed and
     * swallowed, and the track buttons are still refreshed. A DRM setup failure instead returns
     * early and skips that refresh.
     */
    private void initPlayer() {

        try {
            Intent intent = getIntent();
            // A missing extra makes the endsWith call throw; the outer catch swallows it and no
            // player is built.
            selectedVideo = intent.getStringExtra("selectedvideo");

            // The dialog does not stop setup; the code below still runs, and the activity only
            // closes when OK is pressed.
            if (selectedVideo.endsWith(".avi")) {
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(VideoPlayerActivity.this);
                dlgAlert.setMessage("Video Format is not Supported..!")

                        .setCancelable(false)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        finish();
                                    }
                                });
                AlertDialog alertDialog = dlgAlert.create();
                alertDialog.show();
            }
            // EXO PLAYER CREATION CODE.

            AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);
            // Made fresh on every build so the field matches the player created below; trackHelper
            // and playerListener are built on this same selector.
            trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

            trackHelper = new TrackSelectionDialog(trackSelector, videoTrackSelectionFactory);


            // Cleared so onTracksChanged treats the first tracks of the new player as new and
            // checks their support again.
            lastTrackGroups = null;

            playerListener = new PlayerEventListener(trackSelector);
            UUID drmSchemeUuid = null;
            if (intent.hasExtra("drm_scheme_uuid")) {
                // A malformed UUID string throws IllegalArgumentException, which the outer catch
                // swallows.
                drmSchemeUuid = UUID.fromString(intent.getStringExtra("drm_scheme_uuid"));
            }

            DrmSessionManager<FrameworkMediaCrypto> drmSessionManager = null;

            if (drmSchemeUuid != null) {
                try {
                    drmSessionManager =
                            createDrmSessionManager(
                                    drmSchemeUuid,
                                    intent.getStringExtra("drm_license_url"),
                                    intent.getStringArrayExtra("drm_key_request_properties")
                            );
                } catch (UnsupportedDrmException e) {
                    // Below API 18 the message names the API level; otherwise the exception's
                    // reason picks between an unsupported scheme and a generic error.
                    String errorString =
                            Util.SDK_INT < 18
                                    ? "Protected content not supported on API levels below 18"
                                    : e.reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME
                                    ? "This device does not support the required DRM scheme"
                                    : "An unknown DRM error occured";
                    Toast.makeText(this, errorString, Toast.LENGTH_SHORT).show();
                    // Leaves with no new player; the catch below and updateTrackButtons are both
                    // skipped.
                    return;
                }
            }

            AdaptiveTrackSelection.Factory trackSelectionFactory;
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            trackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);
            // This player uses its own selector and the local meter; it is released below before
            // the player that is actually used is created.
            player = ExoPlayerFactory.newSimpleInstance(this,
                    new DefaultTrackSelector(trackSelectionFactory));


            Uri videoUri = Uri.parse(selectedVideo);
            // DefaultDataSourceFactory picks the data source by URI scheme, such as file, content
            // or HTTP, and sends "VideoMusicApp" in the user agent.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(),
                    Util.getUserAgent(getApplicationContext(), "VideoMusicApp"));

            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();


            // The null handler and listener mean the source reports no load events.
            ExtractorMediaSource mediaSource = new ExtractorMediaSource(videoUri, dataSourceFactory, extractorsFactory, null, null);

            player.release();
            // This player gets the renderers factory, with the DRM manager (possibly null), and
            // the trackSelector field, so track info and the dialog refer to it.
            player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(this, drmSessionManager,
                    2), trackSelector);
            playerView.setPlayer(player);

            // Both listeners are registered before prepare so the first state and track events
            // reach them.
            player.addListener(this);
            player.addListener(playerListener);
            player.prepare(mediaSource);
            player.setAudioDebugListener(playerListener);
            player.setVideoDebugListener(playerListener);
            player.addMetadataOutput(playerListener);
            // Playback begins as soon as the source is ready.
            player.setPlayWhenReady(true);


        } catch (Exception e) {
            e.printStackTrace();
        }
        updateTrackButtons();
    }


    /**
     * Same as initPlayer, but it also adds a SubRip track. The path comes from the "srtkey"
     * preference of this video, falling back to subtitlePath. If both are null, the video plays
     * without subtitles.
     */
    private void initPlayerWithSubtitles() {

        try {
            Intent intent = getIntent();
            selectedVideo = intent.getStringExtra("selectedvideo");

            if (selectedVideo.endsWith(".avi")) {
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(VideoPlayerActivity.this);
                dlgAlert.setMessage("Video Format is not Supported..!")

                        .setCancelable(false)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        finish();
                                    }
                                });
                AlertDialog alertDialog = dlgAlert.create();
                alertDialog.show();
            }
            // EXO PLAYER CREATION CODE.

            AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);
            trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

            trackHelper = new TrackSelectionDialog(trackSelector, videoTrackSelectionFactory);


            lastTrackGroups = null;

            playerListener = new PlayerEventListener(trackSelector);
            UUID drmSchemeUuid = null;
            if (intent.hasExtra("drm_scheme_uuid")) {
                drmSchemeUuid = UUID.fromString(intent.getStringExtra("drm_scheme_uuid"));
            }

            DrmSessionManager<FrameworkMediaCrypto> drmSessionManager = null;

            if (drmSchemeUuid != null) {
                try {
                    drmSessionManager =
                            createDrmSessionManager(
                                    drmSchemeUuid,
                                    intent.getStringExtra("drm_license_url"),
                                    intent.getStringArrayExtra("drm_key_request_properties")
                            );
                } catch (UnsupportedDrmException e) {
                    String errorString =
                            Util.SDK_INT < 18
                                    ? "Protected content not supported on API levels below 18"
                                    : e.reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME
                                    ? "This device does not support the required DRM scheme"
                                    : "An unknown DRM error occured";
                    Toast.makeText(this, errorString, Toast.LENGTH_SHORT).show();
                    // A DRM failure returns before any subtitle source is built.
                    return;
                }
            }

            AdaptiveTrackSelection.Factory trackSelectionFactory;
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            trackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);
            player = ExoPlayerFactory.newSimpleInstance(this,
                    new DefaultTrackSelector(trackSelectionFactory));


            Uri videoUri = Uri.parse(selectedVideo);
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(),
                    Util.getUserAgent(getApplicationContext(), "VideoMusicApp"));

            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

            ExtractorMediaSource mediaSource = new ExtractorMediaSource(videoUri, dataSourceFactory, extractorsFactory, null, null);

            // Subtitles

            Format textFormat = Format.createTextSampleFormat(null, MimeTypes.APPLICATION_SUBRIP, null,
                    Format.NO_VALUE,  Format.NO_VALUE, "en", null, Long.MAX_VALUE);

            // The key combines "srtkey" with the video string, so each video keeps its own
            // subtitle file; the default is subtitlePath.
            String srtpreference = srtPrefs.getString("srtkey" + selectedVideo, subtitlePath);


            player.release();
            player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(this, drmSessionManager,
                    2), trackSelector);
            playerView.setPlayer(player);

            player.addListener(this);
            player.addListener(playerListener);


            // MergingMediaSource plays the video and the subtitle file in parallel, so the SubRip
            // track reaches the selector alongside audio and video; C.TIME_UNSET leaves the
            // subtitle duration unknown.
            if (srtpreference != null) {
                subtitleUri = Uri.parse(srtpreference);
                SingleSampleMediaSource textMediaSource = new SingleSampleMediaSource(subtitleUri, dataSourceFactory,
                        textFormat, C.TIME_UNSET);
                MergingMediaSource mergedSource = new MergingMediaSource(mediaSource, textMediaSource);

                player.prepare(mergedSource);
            } else {
                // With no path the player is prepared exactly as in initPlayer.
                player.prepare(mediaSource);
            }

            player.setAudioDebugListener(playerListener);
            player.setVideoDebugListener(playerListener);
            player.addMetadataOutput(playerListener);
            player.setPlayWhenReady(true);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Resets the audio and video buttons to hidden, then shows one for each renderer type present.
     * Example: renderer 0 video and renderer 1 audio give videoButton the tag 0 and audioButton
     * the tag 1, which onClick passes to the track dialog. With two renderers of one type, the
     * higher index wins. The lock button is always made visible.
     */
    private void updateTrackButtons() {
        videoButton.setVisibility(View.GONE);
        audioButton.setVisibility(View.GONE);
        lockButton.setVisibility(View.VISIBLE);
        if (player != null) {
            MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo != null) {
                for (int i = 0; i < mappedTrackInfo.length; i++) {
                    // Renderers with no track groups are skipped, so no button appears for a type
                    // the media lacks.
                    if (mappedTrackInfo.getTrackGroups(i).length == 0) {
                        continue;
                    }
                    // The renderer index maps to its type; text and other types get no button.
                    int trackType = player.getRendererType(i);
                    switch (trackType) {
                        case C.TRACK_TYPE_AUDIO:
                            audioButton.setTag(i);
                            audioButton.setVisibility(View.VISIBLE);
                            audioButton.setOnClickListener(this);
                            break;
                        case C.TRACK_TYPE_VIDEO:
                            videoButton.setTag(i);
                            videoButton.setOnClickListener(this);
                            videoButton.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        }
    }


    /**
     * Called on finger lift. It clears the gesture's starting brightness and volume so the next
     * gesture reads them again. A pending seek replaces any queued message 3 and runs now. The
     * hide message is re-queued, so the overlays vanish 500 ms after the last lift.
     */
    private void scheduleOverlayHide() {
        initialVolume = -1;
        brightness = -1;
        if (seekPosition >= 0) {
            uiHandler.removeMessages(3);
            uiHandler.sendEmptyMessage(3);
        }
        uiHandler.removeMessages(4);
        uiHandler.sendEmptyMessageDelayed(4, 500);
    }

    /**
     * Decoder failures produce a toast. A behind-live-window error releases the player and
     * rebuilds it with the same subtitle choice used in onCreate.
     */
    @Override
    public void onPlayerError(ExoPlaybackException e) {
        String errorString = null;
        if (e.type == ExoPlaybackException.TYPE_RENDERER) {
            Exception cause = e.getRendererException();
            if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                        (MediaCodecRenderer.DecoderInitializationException) cause;
                // A null decoder name means no decoder was created, so the message names the MIME
                // type or the decoder query failure; a named decoder means that decoder failed to
                // instantiate.
                if (decoderInitializationException.decoderName == null) {
                    if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                        errorString = getString(R.string.error_querying_decoders);
                    } else if (decoderInitializationException.secureDecoderRequired) {
                        errorString = getString(R.string.error_no_secure_decoder,
                                decoderInitializationException.mimeType);
                    } else {
                        errorString = getString(R.string.error_no_decoder,
                                decoderInitializationException.mimeType);
                    }
                } else {
                    errorString = getString(R.string.error_instantiating_decoder,
                            decoderInitializationException.decoderName);
                }
            }
        }
        if (errorString != null) {
            Toast.makeText(this, errorString, Toast.LENGTH_SHORT).show();
        }

        // The player is released before the rebuild; the subtitle setting and the extra are read
        // again because either may differ from onCreate.
        if (isBehindLiveWindow(e)) {
            player.release();
            subtitlesEnabled = AppPreferences.getInstance(this).isSubtitlesEnabled();
            selectedVideo = getIntent().getStringExtra("selectedvideo");
            if (subtitlesEnabled && selectedVideo != null) {
                initPlayerWithSubtitles();
            } else {
                initPlayer();
            }
        }

        // Runs after any rebuild, so the buttons reflect the current player's tracks.
        updateTrackButtons();
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // Buttons are refreshed on every track change, not only on new track groups.
        updateTrackButtons();
        // Reference comparison, so repeated callbacks with the same array do not repeat the
        // toasts.
        if (trackGroups != lastTrackGroups) {
            MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo != null) {
                if (mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_VIDEO)
                        == MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                    Toast.makeText(this, R.string.error_unsupported_video, Toast.LENGTH_SHORT).show();
                }
                if (mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_AUDIO)
                        == MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                    Toast.makeText(this, R.string.error_unsupported_audio, Toast.LENGTH_SHORT).show();
                }
            }
            lastTrackGroups = trackGroups;
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The spinner shows only while buffering and turns invisible in every other state.
        bufferBar.setVisibility(playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.INVISIBLE);

        updateTrackButtons();
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The activity handles the key first; the player view sees it only if nothing else
        // consumed it.
        return super.dispatchKeyEvent(event) || playerView.dispatchMediaKeyEvent(event);
    }

    @Override
    public void onVisibilityChange(int i) {
        // The controller's visibility value is copied to the header and ratio button, so they
        // appear and vanish with the controls.
        secondaryHeader.setVisibility(i);
        ratioButton.setVisibility(i);
    }

    /**
     * Reflects the requested orientation, not the physical one, so it is true only after a
     * landscape request.
     */
    public boolean isLandscape() {
        return this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    protected void showGuideDialog() {
        // The guide's OK image is its only dismiss handler here.
        final GuideDialog guideDialog = new GuideDialog(this);
        guideDialog.show();

        ImageView ok = (ImageView) guideDialog.findViewById(R.id.guide_ok);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                guideDialog.dismiss();
            }
        });
    }

    /**
     * Views, audio manager, handler, overlay helper and srtPrefs are all set up before the player
     * is built at the end, because the builders and callbacks use them.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        // Start dialog
        dialogPrefs = this.getApplicationContext().getSharedPreferences("DIALOG_PREF",Context.MODE_PRIVATE);
        dialogEditor = dialogPrefs.edit();
        dialogEditor.putBoolean("dialogshow",true);
        // The earlier put is only pending in the editor and does not affect this read; the later
        // put of false replaces it in the same edit, so the guide shows on the first run and never
        // again once applied.
        if (dialogPrefs.getBoolean("dialogshow",true)) {
            showGuideDialog();
            dialogEditor.putBoolean("dialogshow",false);
            dialogEditor.apply();
        }
        //End Dialog Guide


        //Start Screen Pref
        screenPrefs = getSharedPreferences("screen", Context.MODE_PRIVATE);
        screenEditor = screenPrefs.edit();
        // The stored value defaults to true, giving portrait; a stored false reads false in both
        // calls, so the second test passes and gives landscape.
        if (screenPrefs.getBoolean("screen",true)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } else if (!screenPrefs.getBoolean("screen", false)){
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        stopServiceIntent = new Intent(this, MusicService.class);
        try {
            // Failures are printed so a problem stopping the service does not stop the player from
            // opening.
            stopService(stopServiceIntent);
        } catch (Exception e){

            e.printStackTrace();
        }
        View decorView = getWindow().getDecorView();
        // Hides the status bar in immersive mode for full-screen viewing.
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        handler = new Handler();
        playerView = (SimpleExoPlayerView) findViewById(R.id.exo_player_view);
        equalizerButton = (ImageView) findViewById(R.id.btnEquilizer);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        assert audioManager != null;
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        overlay = new ViewHelper(this);
        playerView.setClickable(true);
        audioButton = (ImageView) findViewById(R.id.btnAudio);
        topHeader = (LinearLayout) findViewById(R.id.header_set);
        videoButton = (ImageView) findViewById(R.id.btnVideo);
        lockButton = (ImageView) findViewById(R.id.btnLock);
        playerView.setControllerVisibilityListener(this);
        subtitleButton = (ImageView) findViewById(R.id.subtitle);
        lockButton.setOnClickListener(new LockClickListener());
        secondaryHeader = (LinearLayout) findViewById(R.id.header_set);
        ratioButton = (ImageView) findViewById(R.id.exo_ratio);
        rotateButton = (ImageView) findViewById(R.id.btn_rotate);
        audioButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);

        //SCALE MODE
        ratioButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // The button cycles 1 FIT, 2 FILL, 3 ZOOM, then back to 0 FIT.
                scaleMode++;

                if (scaleMode > 3) {
                    scaleMode = 0;
                }
                if (scaleMode == 0) {
                    Toast.makeText(getApplicationContext(), "DEFAULT", Toast.LENGTH_SHORT).show();
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                    // Only mode 0 also sets the player to repeat the current item; the other modes
                    // leave the repeat mode unchanged.
                    player.setRepeatMode(Player.REPEAT_MODE_ONE);

                } else if (scaleMode == 1) {
                    Toast.makeText(getApplicationContext(), "FIT TO CENTER", Toast.LENGTH_SHORT).show();
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);


                } else if (scaleMode == 2) {
                    Toast.makeText(getApplicationContext(), "FILL", Toast.LENGTH_SHORT).show();
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);


                } else if (scaleMode == 3) {
                    Toast.makeText(getApplicationContext(), "CENTRE CROP", Toast.LENGTH_SHORT).show();
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                }


            }
        });


        playerView.requestFocus();
        overlay = new ViewHelper(this);
        bufferBar = (ProgressBar) findViewById(R.id.buffer);
        // The setting is read once here; the subtitle button uses this value until
        // onActivityResult or onPlayerError reads it again.
        subtitlesEnabled = AppPreferences.getInstance(this).isSubtitlesEnabled();
        final GestureDetector gestureDetector = new GestureDetector(this,
                new GestureListener());
        subtitleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subtitlesEnabled == true) {
                    Toast.makeText(VideoPlayerActivity.this, "Choose your Subtitle file", Toast.LENGTH_SHORT).show();

                    // Request code 1 is the one onActivityResult handles; hidden files are listed
                    // too.
                    new MaterialFilePicker()
                            .withActivity(VideoPlayerActivity.this)
                            .withRequestCode(1)
                            .withHiddenFiles(true)
                            .start();
                } else {
                    Toast.makeText(VideoPlayerActivity.this, "Enable Subtitles from Settings first", Toast.LENGTH_SHORT).show();

                }
            }
        });

        rotateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                // From rotation 0 it requests landscape, from rotation 90 portrait; any other
                // rotation requests nothing new.
                switch (display.getOrientation()) {
                    case Surface.ROTATION_0:
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                        break;

                    case Surface.ROTATION_90:
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                        break;

                    default:
                        break;
                }

                // The request is applied again and stored as "screen" (false for landscape, true
                // for portrait), which onCreate reads on the next launch.
                if (isLandscape()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    screenEditor.putBoolean("screen",false);

                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    screenEditor.putBoolean("screen",true);

                }
                screenEditor.apply();

            }
        });
        // Assigned here because the player builders below read it.
        srtPrefs = this.getApplicationContext().getSharedPreferences("SRT_PREFS", Context.MODE_PRIVATE);


        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A gesture the detector consumes, such as a single tap, ends here; other lifts,
                // such as the end of a scroll, reach scheduleOverlayHide.
                if (gestureDetector.onTouchEvent(motionEvent))
                    return true;

                // Handle finger lift
                if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP)
                    scheduleOverlayHide();
                return false;
            }

        });


        equalizerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the system audio effect panel if any app handles the intent; request code
                // 100 gets no handling in onActivityResult.
                Intent i = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
                if (i.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(i, 100);
                } else {
                    Toast.makeText(getApplicationContext(), "No Equilizer found on this Device", Toast.LENGTH_SHORT).show();
                }
            }
        });


        Intent intent = getIntent();
        selectedVideo = intent.getStringExtra("selectedvideo");
        // Without an extra the non-subtitle path runs, which fails at the extension check and
        // builds no player.
        if (subtitlesEnabled && selectedVideo != null) {
            initPlayerWithSubtitles();
        } else {
            initPlayer();
        }
    }

    @Override
    protected
    void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // The path is saved under "srtkey" and the video's path before the rebuild, because
        // initPlayerWithSubtitles reads it from there. The old player is released before a new one
        // is created.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The picker returns the path in "result_file_path"; a null path leaves the current
            // player running.
            subtitlePath = data.getStringExtra("result_file_path");
            if (subtitlePath != null) {
                srtPrefs = getSharedPreferences("SRT_PREFS", Context.MODE_PRIVATE);
                srtEditor = srtPrefs.edit();

                //Create SharedPreferences and store here.
                srtEditor.putString("srtkey" + selectedVideo, subtitlePath);
                srtEditor.apply();
                player.release();
                Toast.makeText(this, "Initializing Subtitles", Toast.LENGTH_LONG).show();
                // The setting is read again; if subtitles were turned off, the path is still saved
                // but playback restarts without it.
                subtitlesEnabled = AppPreferences.getInstance(this).isSubtitlesEnabled();
                if (subtitlesEnabled == true) {
                    initPlayerWithSubtitles();
                } else {
                    initPlayer();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Release sits in a try so a missing player does not block leaving; the main activity
        // opens and this one finishes.
        try {
            player.release();

        } catch (Exception e) {

            e.printStackTrace();
        }
        startActivity(new Intent(this, VideoPlayerMainActivity.class));

        finish();

    }


    @Override
    public void onClick(View view) {

        // The tag holds the renderer index set by updateTrackButtons, which the dialog uses to
        // pick that renderer's tracks.
        if (view.getId() == R.id.btnAudio) {
            trackHelper.showSelectionDialog(this, "Audio", trackSelector.getCurrentMappedTrackInfo(),
                    (Integer) view.getTag());
        } else if (view.getId() == R.id.btnVideo) {
            trackHelper.showSelectionDialog(this, "Video", trackSelector.getCurrentMappedTrackInfo(),
                    (Integer) view.getTag());
        }

    }

    /**
     * Toggles a lock that disables the player view, hides the controller, header and ratio button,
     * and swaps the icon.
     */
    class LockClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (locked == 0) {
                // A disabled view no longer calls its OnTouchListener, so swipes and double taps
                // stop too while locked.
                playerView.setEnabled(false);
                playerView.setUseController(false);
                topHeader.setVisibility(View.GONE);
                ratioButton.setVisibility(View.INVISIBLE);
                lockButton.setImageResource(R.drawable.unlock);
                locked = 1;
            } else {
                playerView.setUseController(true);
                // The visibility listener is set again along with the controller, so the header
                // keeps following it.
                playerView.setControllerVisibilityListener(VideoPlayerActivity.this);
                playerView.setEnabled(true);
                topHeader.setVisibility(View.VISIBLE);
                ratioButton.setVisibility(View.VISIBLE);
                lockButton.setImageResource(R.drawable.lock);
                locked = 0;
            }
        }

    }

    /**
     * Turns touches on the player view into seek, volume, brightness and play-pause actions. Its
     * three flags hold per-gesture state that is decided on the first scroll after each down
     * event.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private boolean touchStarted = false;
        private boolean scrollHorizontal = false;
        private boolean rightSide = false;

        @Override
        public boolean onDown(MotionEvent e) {
            // Marks a new gesture so the next scroll decides the direction and side again.
            touchStarted = true;
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // Both travels are measured from the down event e1, so they grow over the whole gesture
            // rather than per callback.
            float downX = e1.getX();
            float upwardTravel = e1.getY() - e2.getY();
            float leftwardTravel = downX - e2.getX();
            if (touchStarted) {
                // The first scroll step fixes the mode for the whole gesture; deltas of 12 px
                // across and 5 px down make it a seek even if the finger later moves vertically.
                scrollHorizontal = Math.abs(distanceX) >= Math.abs(distanceY);
                // Example: with screenWidth 1080 a touch starting at x 700 controls volume, one at
                // x 300 brightness.
                rightSide = downX > screenWidth * 0.5f;
                touchStarted = false;
            }
            // Negating leftward travel makes a rightward swipe positive; 540 px right on a 1080 px
            // view gives 0.5.
            if (scrollHorizontal) {
                // Horizontal scroll
                seekByGesture(-leftwardTravel / playerView.getWidth());
            } else {
                // Screen y grows downward, so upward travel is positive; 480 px up on a 1920 px
                // view gives 0.25.
                float percent = upwardTravel / playerView.getHeight();
                if (rightSide) {
                        adjustVolume(percent);
                } else {

                    adjustBrightness(percent);
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Toggles between play and pause without changing the position.
            player.setPlayWhenReady(!player.getPlayWhenReady());
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Returning true consumes the tap's finger lift, so the touch listener does not
            // schedule an overlay hide for it.
            return true;

        }
    }

    // Finds an overlay view by id and changes it
    class ViewHelper {

        private final Activity activity;
        /**
         * The view found by the last findView call; chained calls act on it, so each chain must
         * begin with findView.
         */
        private View view;

        public ViewHelper(Activity activity) {
            this.activity = activity;
        }

        public ViewHelper show() {
            if ((null != view)) {
                view.setVisibility(View.VISIBLE);
            }
            return this;
        }

        public ViewHelper findView(int id) {
            // Looks up the id through the enclosing activity; an unknown id gives null, and later
            // calls in the chain then do nothing.
            view = findViewById(id);
            return this;
        }

        public ViewHelper setText(CharSequence text) {
            if ((null != view) && (view instanceof TextView)) {
                ((TextView) view).setText(text);
            }
            return this;
        }

        public ViewHelper hide() {
            if ((null != view)) {
                view.setVisibility(View.GONE);
            }
            return this;
        }

        public ViewHelper setImageResource(int resId) {
            // The instanceof test also rejects a null view.
            if ((view instanceof ImageView)) {
                ((ImageView) view).setImageResource(resId);
            }
            return this;
        }
    }

    // Activity lifecycle
    @Override
    protected void onStart() {
        super.onStart();
        // Playback paused by onStop goes on where it stopped.
        if (player != null && playOnStart) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // On API 17 and below the view is detached from the player when the activity pauses.
        if (Util.SDK_INT <= 17) {
            playerView.setPlayer(null);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            // The flag is saved before pausing, so onStart resumes only if playback was running
            // when the activity stopped.
            playOnStart = player.getPlayWhenReady();
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released when the activity is destroyed.
        if (player != null) {
            player.release();
        }
    }
}
