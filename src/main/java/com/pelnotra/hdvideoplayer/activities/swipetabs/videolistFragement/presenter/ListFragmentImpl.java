package com.pelnotra.hdvideoplayer.activities.swipetabs.videolistFragement.presenter;

import android.support.v4.app.Fragment;

import com.pelnotra.hdvideoplayer.activities.videoplayer.presenter.model.data.VideoDataHolder;

// SKELETON (lead): compile-level only; the area helper replaces this body.
public class ListFragmentImpl extends Fragment {

    public void updateVideos(VideoDataHolder videoData) {
    }
}
