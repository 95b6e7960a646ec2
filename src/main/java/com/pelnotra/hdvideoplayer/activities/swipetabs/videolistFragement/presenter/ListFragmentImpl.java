/*
 * Shows every video path in a flat ObservableListView built by VideoListPage and forwards its
 * scroll events to the hosting activity. Taps send the path to onVideoSelected, and long presses
 * reuse the folder tab's popup menu. Like the folder tab, it registers with
 * VideoPlayerMainActivity once the activity exists and asks for a refresh. updateVideos then
 * stores the list that click positions index into.
 */
package com.pelnotra.hdvideoplayer.activities.swipetabs.videolistFragement.presenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.pelnotra.hdvideoplayer.activities.swipetabs.SavedListFragment.videolist.VideoListPage;
import com.pelnotra.hdvideoplayer.activities.swipetabs.folderlistfragment.presenter.FolderListFragmentImpl;
import com.pelnotra.hdvideoplayer.activities.videoplayer.presenter.VideoItemActionListener;
import com.pelnotra.hdvideoplayer.activities.videoplayer.presenter.VideoPlayerMainActivity;
import com.pelnotra.hdvideoplayer.activities.videoplayer.presenter.model.data.VideoDataHolder;

import java.util.List;

/**
 * The flat video list tab.
 */
public class ListFragmentImpl extends Fragment {
    private VideoListPage page;
    /**
     * Null until the first updateVideos call; click and long-click positions index into it.
     */
    private List<String> videos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        page = new VideoListPage(getActivity(), container, inflater);
        ObservableListView listView = page.getListView();
        // The host must implement ObservableScrollViewCallbacks, or this cast fails.
        listView.setScrollViewCallbacks((ObservableScrollViewCallbacks) getActivity());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((VideoItemActionListener) getActivity()).onVideoSelected(videos.get(position));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                FolderListFragmentImpl.showItemMenu(view, videos.get(position), (VideoItemActionListener) getActivity());
                return true;
            }
        });
        return page.getRootView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        VideoPlayerMainActivity activity = (VideoPlayerMainActivity) getActivity();
        activity.setVideoListFragment(this);
        activity.refreshVideoList();
    }

    public void updateVideos(VideoDataHolder videoData) {
        // This same list object is kept here and handed to the page, so click positions match the
        // rows on screen.
        videos = videoData.getVideoList();
        page.setData(videos, videoData);
    }
}
