// Stand-in for ExoPlayer 2's SimpleExoPlayerView: a FrameLayout holding the video's SurfaceView (in
// an AspectRatioFrameLayout) and a subtitle line. A touch shows or hides the controller (it has no
// controls; only its visibility listener hears of it) while the controller is in use.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class SimpleExoPlayerView extends FrameLayout implements VideoRendererEventListener {
    private final AspectRatioFrameLayout contentFrame;
    private final SurfaceView surfaceView;
    private final TextView subtitleView;
    private SimpleExoPlayer player;
    private boolean useController = true;
    private boolean controllerVisible = true;
    private PlaybackControlView.VisibilityListener visibilityListener;

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentFrame = new AspectRatioFrameLayout(context);
        surfaceView = new SurfaceView(context);
        contentFrame.addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(contentFrame, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        // A plain TextView stands where ExoPlayer uses its SubtitleView with styled cues.
        subtitleView = new TextView(context);
        subtitleView.setTextColor(Color.WHITE);
        subtitleView.setGravity(Gravity.CENTER);
        addView(subtitleView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public void setPlayer(SimpleExoPlayer player) {
        if (this.player != null) {
            this.player.setVideoSurfaceView(null);
            this.player.setSubtitleView(null);
            this.player.setVideoListener(null);
        }
        this.player = player;
        if (player != null) {
            player.setVideoSurfaceView(surfaceView);
            player.setSubtitleView(subtitleView);
            player.setVideoListener(this);
        }
    }

    public void setResizeMode(int resizeMode) {
        contentFrame.setResizeMode(resizeMode);
    }

    public void setUseController(boolean useController) {
        // Only stores the flag; ExoPlayer's also hides a showing controller when turned off.
        this.useController = useController;
    }

    public void setControllerVisibilityListener(PlaybackControlView.VisibilityListener listener) {
        visibilityListener = listener;
    }

    /** The play/pause media key toggles playback while the controller is in use. */
    public boolean dispatchMediaKeyEvent(KeyEvent event) {
        // Only play/pause is handled here; ExoPlayer's controller also handles seek and skip keys.
        if (!useController || player == null || event.getKeyCode() != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            player.setPlayWhenReady(!player.getPlayWhenReady());
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!useController || player == null || ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // Flips a flag only; ExoPlayer shows or hides a real control bar that hides itself after a
        // timeout.
        controllerVisible = !controllerVisible;
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChange(controllerVisible ? VISIBLE : GONE);
        }
        return true;
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                   float pixelWidthHeightRatio) {
        contentFrame.setAspectRatio(height == 0 ? 0 : width * pixelWidthHeightRatio / height);
    }
}
