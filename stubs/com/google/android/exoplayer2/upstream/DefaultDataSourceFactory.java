// Stand-in for ExoPlayer 2's DefaultDataSourceFactory (the host's MediaPlayer reads the data).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory {
    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
