// Stand-in for ExoPlayer 2's DefaultBandwidthMeter (the host's MediaPlayer measures nothing here).
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {
}
