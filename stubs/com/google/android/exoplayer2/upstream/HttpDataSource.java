// Stand-in for ExoPlayer 2's HttpDataSource: only its Factory type.
package com.google.android.exoplayer2.upstream;

public interface HttpDataSource {
    interface Factory {
    }
}
