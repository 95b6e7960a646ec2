// Stand-in for ExoPlayer 2's DefaultHttpDataSourceFactory (only DRM licence requests would use it,
// and FrameworkMediaDrm refuses every scheme).
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {
    public DefaultHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter listener) {
    }
}
