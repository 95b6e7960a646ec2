/*
 * Callback contract through which a finished video scan delivers its filled VideoDataHolder.
 */
package com.pelnotra.hdvideoplayer.activities.videoplayer.presenter.videos;

import com.pelnotra.hdvideoplayer.activities.videoplayer.presenter.model.data.VideoDataHolder;

public interface VideoLoaderContract {

    interface OnVideosLoadedListener {
        void onVideosLoaded(VideoDataHolder videoData);
    }
}
