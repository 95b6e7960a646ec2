package com.pelnotra.hdvideoplayer.activities.swipetabs.SavedListFragment.presenter;

import android.support.v4.app.Fragment;

import com.pelnotra.hdvideoplayer.activities.videoplayer.presenter.model.data.VideoDataHolder;

/**
 * Saved videos tab. The pager holds only the folder and list tabs, so nothing creates it.
 */
public class SavedListFragmentImpl extends Fragment {

    /**
     * Ignores the data; this tab shows no saved list.
     */
    public void updateSavedVideos(VideoDataHolder videoData) {
    }
}
