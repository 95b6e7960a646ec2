/*
 * Builds one page that shows a flat list of videos: the constructor inflates the tab_videolist
 * layout and attaches a VideoTitleAdapter to its ObservableListView. Callers place getRootView in
 * their own container, feed rows through setData, and can watch scrolling through getListView.
 */
package com.pelnotra.hdvideoplayer.activities.swipetabs.SavedListFragment.videolist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.pelnotra.hdvideoplayer.R;
import com.pelnotra.hdvideoplayer.activities.swipetabs.folders.VideoTitleAdapter;
import com.pelnotra.hdvideoplayer.activities.videoplayer.presenter.model.data.VideoDataHolder;

import java.util.List;

public class VideoListPage {
    VideoTitleAdapter adapter;
    ObservableListView listView;
    View rootView;

    public VideoListPage(Context context, ViewGroup rootContainer, LayoutInflater inflater) {
        // attachToRoot is false, so the caller must add getRootView to a parent itself.
        rootView = inflater.inflate(R.layout.tab_videolist, rootContainer, false);
        adapter = new VideoTitleAdapter(context, R.layout.tab_child);
        listView = (ObservableListView) rootView.findViewById(R.id.ListView);
        listView.setAdapter(adapter);
    }

    public ObservableListView getListView() {
        return listView;
    }

    public void setData(List<String> videoPaths, VideoDataHolder dataProvider) {
        adapter.setData(videoPaths, dataProvider);
        // VideoTitleAdapter.setData only swaps references, so this notify is what makes the list
        // redraw with the new rows.
        adapter.notifyDataSetChanged();
    }
    public View getRootView(){
        return rootView;
    }
}
