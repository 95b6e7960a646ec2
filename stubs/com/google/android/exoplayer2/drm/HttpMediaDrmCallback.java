// Stand-in for ExoPlayer 2's HttpMediaDrmCallback (unused: FrameworkMediaDrm refuses every scheme).
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.upstream.HttpDataSource;

public class HttpMediaDrmCallback {
    public HttpMediaDrmCallback(String defaultLicenseUrl, HttpDataSource.Factory dataSourceFactory) {
    }

    public void setKeyRequestProperty(String name, String value) {
    }
}
