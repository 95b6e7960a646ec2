// Stand-in for ExoPlayer 2's DrmSessionManager (no DRM device here).
package com.google.android.exoplayer2.drm;

public interface DrmSessionManager<T> {
}
