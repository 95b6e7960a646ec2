// Stand-in for ExoPlayer 2's DefaultDrmSessionManager (never made: FrameworkMediaDrm refuses every
// scheme).
package com.google.android.exoplayer2.drm;

import android.os.Handler;

import java.util.HashMap;
import java.util.UUID;

public class DefaultDrmSessionManager<T> implements DrmSessionManager<T> {

    public interface EventListener {
    }

    /**
     * Ignores all arguments; ExoPlayer's keeps them for its sessions.
     */
    public DefaultDrmSessionManager(UUID uuid, FrameworkMediaDrm mediaDrm, HttpMediaDrmCallback callback,
                                    HashMap<String, String> optionalKeyRequestParameters, Handler eventHandler,
                                    EventListener eventListener) {
    }
}
