// Stand-in for ExoPlayer 2's PlaybackControlView: only its visibility listener (SimpleExoPlayerView
// keeps the controller's shown/hidden state and has no controls of its own).
package com.google.android.exoplayer2.ui;

public final class PlaybackControlView {

    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }
}
