// Stand-in for ExoPlayer 2's VideoRendererEventListener: told the video size.
package com.google.android.exoplayer2.video;

public interface VideoRendererEventListener {
    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
}
