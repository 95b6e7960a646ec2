// Stand-in for ExoPlayer 2's Timeline (a listener argument; never reported here).
package com.google.android.exoplayer2;

public abstract class Timeline {
}
