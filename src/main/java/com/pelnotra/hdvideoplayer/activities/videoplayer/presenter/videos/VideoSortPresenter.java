package com.pelnotra.hdvideoplayer.activities.videoplayer.presenter.videos;

import android.content.Context;

// SKELETON (lead): compile-level only; the area helper replaces this body.
public class VideoSortPresenter {

    public VideoSortPresenter(Context context, int sortType) {
    }

    public void loadVideos(VideoLoaderContract.OnVideosLoadedListener listener) {
    }
}
