/*
 * Feeds an expandable list in which each group is a folder path and its children are the video
 * paths inside that folder. setData supplies the group order, a map from folder path to child
 * paths, and a VideoDataHolder whose maps, keyed by video path, give each row's title, size,
 * resolution, duration and id. Group rows show the folder name, its parent path and the video
 * count. Child rows show the video's details and a thumbnail, taken from ThumbnailCache or loaded
 * by a ThumbnailTask. Until setData runs, both counts are zero.
 */
package com.pelnotra.hdvideoplayer.activities.swipetabs.folders;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pelnotra.hdvideoplayer.R;
import com.pelnotra.hdvideoplayer.activities.utilsvideo.SizeUtils;
import com.pelnotra.hdvideoplayer.activities.utilsvideo.utilsvideothumbnail.CustomImageView;
import com.pelnotra.hdvideoplayer.activities.utilsvideo.utilsvideothumbnail.ThumbnailCache;
import com.pelnotra.hdvideoplayer.activities.utilsvideo.utilsvideothumbnail.ThumbnailLoader;
import com.pelnotra.hdvideoplayer.activities.videoplayer.presenter.model.data.VideoDataHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public  class  FolderExpandableAdapter extends BaseExpandableListAdapter{
    HashMap<String, List<String>> childrenMap;
    ArrayList<String> groups;
    private VideoDataHolder dataProvider;
    /**
     * Blank 100x100 bitmap that the AsyncDrawable shows until a thumbnail task finishes; it is
     * created once and shared by every child row.
     */
    private Bitmap placeholderBitmap;
    Context context;

    public FolderExpandableAdapter(Context context) {
        this.context = context;
        placeholderBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    }

    /**
     * Stores the passed collections as they are and does not notify, so the caller must call
     * notifyDataSetChanged afterwards. Every group must have an entry in childrenMap, because
     * child lookups call size and get on that entry directly.
     */
    public void setData(HashMap<String, List<String>> childrenMap, ArrayList<String> groups, VideoDataHolder dataProvider) {
        this.childrenMap = childrenMap;
        this.groups = groups;
        this.dataProvider = dataProvider;
    }

    // for parent List view
    @Override
    public int getGroupCount() {
        if (groups == null)
            return 0;

        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Only childrenMap is checked here, so groups must be set whenever childrenMap is.
        if (childrenMap == null)
            return 0;

        return childrenMap.get(groups.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {

        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return childrenMap.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {

        // Ids are plain positions, which shift when the data changes; hasStableIds reports false
        // to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        return childPosition;
    }

    @Override
    public boolean hasStableIds() {

        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        String path = (String) getGroup(groupPosition);
        // The path is split at its last slash. For "/storage/emulated/0/Movies" this gives 19, so
        // the name shown is "Movies" and the folder path shown is "/storage/emulated/0".
        int posSlash = path.lastIndexOf("/");
        String groupName = path.substring(posSlash + 1);
        int childrenCount = getChildrenCount(groupPosition);

        // Group rows are recycled by the list, so only a fresh row is inflated; its three text
        // views are looked up on every call because no holder is kept for groups.
        if (convertView == null) {

            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = layoutInflater.inflate(R.layout.tab_folderlist_parent, parent, false);
        }

        TextView parentTxt = (TextView) convertView.findViewById(R.id.parent_txt);
        TextView videoCount = (TextView) convertView.findViewById(R.id.videoCount);
        TextView folderpath = (TextView) convertView.findViewById(R.id.folder_path);

        parentTxt.setText(groupName);
        // Concatenating with "" turns the count into text; passing the int alone would make
        // setText treat it as a string resource id.
        videoCount.setText("" + childrenCount);
        folderpath.setText(path.substring(0, posSlash));

        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        String rowItem = (String) getChild(groupPosition, childPosition);
        ChildViewHolder holder;
        View rowView = convertView;
        // A newly inflated child row stores a ChildViewHolder in its tag, so recycled rows skip
        // the findViewById calls.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            rowView = layoutInflater.inflate(R.layout.tab_child, parent, false);
            holder = new ChildViewHolder();
            holder.title = (TextView) rowView.findViewById(R.id.VideoTitleNew);
            holder.resolution = (TextView) rowView.findViewById(R.id.VideoResolutionNew);
            holder.size = (TextView) rowView.findViewById(R.id.VideoSizeNew);
            holder.thumbnail = (CustomImageView) rowView.findViewById(R.id.VideoThumbnailNew);
            holder.duration = (TextView) rowView.findViewById(R.id.VideoDurationNew);

            rowView.setTag(holder);

        } else {
            holder = (ChildViewHolder) rowView.getTag();
        }
        // Each video path must be present in every map read below, because each value is unboxed
        // straight away.
        holder.title.setText(dataProvider.getVideoTitles().get(rowItem));
        String sizeString = dataProvider.getVideoSizes().get(rowItem).toString();
        String videoSize = SizeUtils.formatSize(sizeString);
        holder.size.setText(videoSize);
        int width = dataProvider.getVideoWidths().get(rowItem);
        int height = dataProvider.getVideoHeights().get(rowItem);
        String resolutionStr = width + "x" + height;
        holder.resolution.setText(resolutionStr);
        long durationMilis = dataProvider.getVideoDurations().get(rowItem);
        // 3,725,000 ms shows as "1:02:05".
        String durationText = String.format("%d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(durationMilis),
                TimeUnit.MILLISECONDS.toMinutes(durationMilis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(durationMilis)),
                TimeUnit.MILLISECONDS.toSeconds(durationMilis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(durationMilis)));
        holder.duration.setText(durationText);
        Bitmap cachedBitmap = null;
        long videoId = dataProvider.getVideoIds().get(rowItem);
        // The cache is keyed by the video path, while the running-task check and the task
        // arguments use the numeric video id.
        cachedBitmap = ThumbnailCache.getInstance().getBitmap(rowItem);
        if (cachedBitmap != null) {
            holder.thumbnail.setImageBitmap(cachedBitmap);
        } else if (ThumbnailLoader.cancelPotentialWork(videoId, holder.thumbnail)) {

            // A new task starts only when cancelPotentialWork returns true. The AsyncDrawable
            // wraps the placeholder together with the task and is set on the view before execute,
            // so the view shows the placeholder and carries its task while loading. When
            // cancelPotentialWork returns false, the view keeps whatever it already shows.
            final ThumbnailLoader.ThumbnailTask task = new ThumbnailLoader.ThumbnailTask(holder.thumbnail,
                    context.getContentResolver(), rowItem);
            final ThumbnailLoader.AsyncDrawable downloadedDrawable = new ThumbnailLoader.AsyncDrawable(
                    context.getResources(), placeholderBitmap, task);
            holder.thumbnail.setImageDrawable(downloadedDrawable);
            task.execute(String.valueOf(videoId), rowItem);

        }
        return rowView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets clicks on a child row reach the list's child click listener.
        return true;
    }


    private class ChildViewHolder {
        TextView title;
        TextView size;
        TextView duration;
        TextView resolution;
        CustomImageView thumbnail;
    }
}
