package com.pelnotra.hdvideoplayer.activities.swipetabs.folderlistfragment.presenter;

import android.support.v4.app.Fragment;

import com.pelnotra.hdvideoplayer.activities.videoplayer.presenter.model.data.VideoDataHolder;

// SKELETON (lead): compile-level only; the area helper replaces this body.
public class FolderListFragmentImpl extends Fragment {

    public void updateFolders(VideoDataHolder videoData) {
    }
}
