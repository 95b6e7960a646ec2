// Stand-in for ExoPlayer 2's AdaptiveTrackSelection: only its Factory type (the host's MediaPlayer
// does not adapt).
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public final class AdaptiveTrackSelection {

    public static final class Factory {
        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
