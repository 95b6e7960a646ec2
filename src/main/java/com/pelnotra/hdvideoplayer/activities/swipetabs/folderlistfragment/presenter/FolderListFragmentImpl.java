/*
 * Shows video folders in an expandable list: each group is a folder key and its children are video
 * paths, supplied by FolderExpandableAdapter. Tapping a child passes its path to the host's
 * onVideoSelected. Long-pressing a child opens the shared popup, whose chosen item id goes to
 * onItemAction. Once the activity exists, the fragment registers itself with
 * VideoPlayerMainActivity and asks it to refresh; data comes back through updateFolders. The host
 * must be a VideoPlayerMainActivity that also implements VideoItemActionListener, because both
 * casts are unchecked.
 */
package com.pelnotra.hdvideoplayer.activities.swipetabs.folderlistfragment.presenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.PopupMenu;

import com.pelnotra.hdvideoplayer.R;
import com.pelnotra.hdvideoplayer.activities.swipetabs.folders.FolderExpandableAdapter;
import com.pelnotra.hdvideoplayer.activities.videoplayer.presenter.VideoItemActionListener;
import com.pelnotra.hdvideoplayer.activities.videoplayer.presenter.VideoPlayerMainActivity;
import com.pelnotra.hdvideoplayer.activities.videoplayer.presenter.model.data.VideoDataHolder;

import java.util.ArrayList;

/**
 * The folders tab: one expandable group per folder holding its videos.
 */
public class FolderListFragmentImpl extends Fragment {
    private FolderExpandableAdapter adapter;
    private ExpandableListView listView;

    /**
     * Long-press menu of a video row (also used by the list tab); the item id goes to the listener.
     */
    public static void showItemMenu(View anchor, final String path, final VideoItemActionListener listener) {
        PopupMenu popup = new PopupMenu(anchor.getContext(), anchor);
        popup.getMenuInflater().inflate(R.menu.long_press_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returning true marks the click as handled; the listener decides what each menu
                // item id means.
                listener.onItemAction(path, item.getItemId());
                return true;
            }
        });
        popup.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = (ExpandableListView) inflater.inflate(R.layout.tab_folderlist, container, false);
        adapter = new FolderExpandableAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                ((VideoItemActionListener) getActivity()).onVideoSelected((String) adapter.getChild(groupPosition, childPosition));
                return true;
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The long-click listener gets flat positions that count group headers and
                // children alike, so the position is first converted to a packed group and child
                // position.
                long packed = listView.getExpandableListPosition(position);
                // A long press on a group header returns false, leaving the event unconsumed.
                if (ExpandableListView.getPackedPositionType(packed) != ExpandableListView.PACKED_POSITION_TYPE_CHILD)
                    return false;
                String path = (String) adapter.getChild(ExpandableListView.getPackedPositionGroup(packed),
                        ExpandableListView.getPackedPositionChild(packed));
                showItemMenu(view, path, (VideoItemActionListener) getActivity());
                return true;
            }
        });
        return listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        VideoPlayerMainActivity activity = (VideoPlayerMainActivity) getActivity();
        // onCreateView has already run at this point, so the adapter exists if the activity calls
        // updateFolders during the refresh.
        activity.setFolderListFragment(this);
        activity.refreshFolderList();
    }

    public void updateFolders(VideoDataHolder videoData) {
        // Groups follow the map's key set order, copied into a list, and the same map supplies
        // each group's children.
        adapter.setData(videoData.getVideoMap(), new ArrayList<>(videoData.getVideoMap().keySet()), videoData);
        adapter.notifyDataSetChanged();
    }
}
