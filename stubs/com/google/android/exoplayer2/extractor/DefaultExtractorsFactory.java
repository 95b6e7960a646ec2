// Stand-in for ExoPlayer 2's DefaultExtractorsFactory (the host's MediaPlayer extracts).
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
