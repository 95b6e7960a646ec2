// Stand-in for ExoPlayer 2's DefaultRenderersFactory: only carries the context to the player
// (the host's MediaPlayer does the rendering; no DRM session manager is ever made here).
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;

public class DefaultRenderersFactory {
    final Context context;

    public DefaultRenderersFactory(Context context, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
                                   int extensionRendererMode) {
        // Ignores DRM manager and extension mode.
        this.context = context;
    }
}
