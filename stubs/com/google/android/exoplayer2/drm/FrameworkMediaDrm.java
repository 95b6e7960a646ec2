// Stand-in for ExoPlayer 2's FrameworkMediaDrm: there is no DRM device here, so every scheme is
// reported unsupported.
package com.google.android.exoplayer2.drm;

import java.util.UUID;

public final class FrameworkMediaDrm {
    private FrameworkMediaDrm() {
    }

    /**
     * Always throws, unlike ExoPlayer, which throws only for a scheme the device lacks.
     */
    public static FrameworkMediaDrm newInstance(UUID uuid) throws UnsupportedDrmException {
        throw new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME);
    }
}
