// Stand-in for ExoPlayer 2's ExoPlayer interface: only its EventListener name.
package com.google.android.exoplayer2;

public interface ExoPlayer {
    interface EventListener extends Player.EventListener {
    }
}
