// Stand-in for ExoPlayer 2's AudioRendererEventListener: told the host player's audio session.
package com.google.android.exoplayer2.audio;

public interface AudioRendererEventListener {
    void onAudioSessionId(int audioSessionId);
}
