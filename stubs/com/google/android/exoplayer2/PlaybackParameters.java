// Stand-in for ExoPlayer 2's PlaybackParameters (a listener argument; never changed here).
package com.google.android.exoplayer2;

/**
 * Lacks speed, pitch.
 */
public final class PlaybackParameters {
}
