// Stand-in for ExoPlayer 2's ExtractorsFactory (the host's MediaPlayer extracts).
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
