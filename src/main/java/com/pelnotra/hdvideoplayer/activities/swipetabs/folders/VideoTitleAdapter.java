/*
 * Fills a flat ListView with one row per video path, showing title, size, resolution, duration and
 * a thumbnail. setData hands over the path list and a VideoDataHolder whose maps are keyed by
 * path, and getCount reads that list. Thumbnails come from ThumbnailCache or from a ThumbnailTask,
 * started the same way as in FolderExpandableAdapter's child rows and using the same row view ids.
 */
package com.pelnotra.hdvideoplayer.activities.swipetabs.folders;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelnotra.hdvideoplayer.R;
import com.pelnotra.hdvideoplayer.activities.utilsvideo.SizeUtils;
import com.pelnotra.hdvideoplayer.activities.utilsvideo.utilsvideothumbnail.CustomImageView;
import com.pelnotra.hdvideoplayer.activities.utilsvideo.utilsvideothumbnail.ThumbnailCache;
import com.pelnotra.hdvideoplayer.activities.utilsvideo.utilsvideothumbnail.ThumbnailLoader;
import com.pelnotra.hdvideoplayer.activities.videoplayer.presenter.model.data.VideoDataHolder;

import java.util.List;
import java.util.concurrent.TimeUnit;

public  class  VideoTitleAdapter extends ArrayAdapter<String> {
    private List<String> videoPaths;
    private VideoDataHolder dataProvider;
    /**
     * The row layout that getView inflates; VideoListPage passes tab_child.
     */
    private int layoutResId;
    Bitmap placeholderBitmap;
    private Context context;

    /**
     * Items are held in videoPaths, not in the ArrayAdapter's own store, so getCount is overridden.
     */
    public VideoTitleAdapter(Context context, int layoutResourceId) {
        super(context, layoutResourceId);
        this.context = context;
        layoutResId = layoutResourceId;
    }

    /**
     * Only swaps references; callers such as VideoListPage.setData must call notifyDataSetChanged
     * afterwards.
     */
    public void setData(List<String> videoPaths, VideoDataHolder dataProvider) {
        this.videoPaths = videoPaths;
        this.dataProvider = dataProvider;
    }

    @Override
    public int getCount() {
        // Before setData runs, the list shows no rows instead of reading a null list.
        if (videoPaths != null)
            return videoPaths.size();
        else
            return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        RowHolder holder = new RowHolder();
        String videoPath = videoPaths.get(position);

        // Only a new row is inflated and tagged with its holder; a recycled row hands back the
        // holder stored on it, so the setters below act on the row being returned.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(layoutResId, parent, false);

            holder.title = (TextView) row.findViewById(R.id.VideoTitleNew);
            holder.resolution = (TextView) row.findViewById(R.id.VideoResolutionNew);
            holder.size = (TextView) row.findViewById(R.id.VideoSizeNew);
            holder.thumbnail = (CustomImageView) row.findViewById(R.id.VideoThumbnailNew);
            holder.duration = (TextView) row.findViewById(R.id.VideoDurationNew);

            row.setTag(holder);
        } else {
            holder = (RowHolder) row.getTag();
        }

            holder.title.setText(videoPath);
            final String videoTitle = dataProvider.getVideoTitles().get(videoPath);
            // Each path must be present in every map read here, because each value is unboxed to
            // an int at once.
            final int durationMilis = dataProvider.getVideoDurations().get(videoPath);
            final int videoSize = dataProvider.getVideoSizes().get(videoPath);
            final int videoWidth = dataProvider.getVideoWidths().get(videoPath);
            final int videoHeight = dataProvider.getVideoHeights().get(videoPath);

            // The byte count reaches SizeUtils.formatSize as decimal text.
            final String sizeString = String.valueOf(videoSize);
            final String videoSizeFormated = SizeUtils.formatSize(sizeString);
            // Resolution uses an upper-case X, for example 1920X1080, where the folder view uses a
            // lower-case x.
            final String resolutionStr = videoWidth + "X" + videoHeight;

            holder.title.setText(videoTitle);
            holder.size.setText(videoSizeFormated);
            // formatting for hours
            String durationText = String.format("%d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(durationMilis),
                    TimeUnit.MILLISECONDS.toMinutes(durationMilis) -
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(durationMilis)),
                    TimeUnit.MILLISECONDS.toSeconds(durationMilis) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(durationMilis)));
                   // 65,000 ms gives 0 hours, 1 minute less 0 = 1, and 65 seconds less 60 = 5,
                   // shown as "0:01:05"; the hour field is not padded, so 36,000,000 ms shows
                   // "10:00:00".
                   holder.duration.setText(durationText);
            holder.resolution.setText(resolutionStr);

            Bitmap cachedBitmap = null;
            long videoId = dataProvider.getVideoIds().get(videoPath);

            // A cached thumbnail, found by path, is shown at once; otherwise loading goes through
            // the id-based task check below.
            cachedBitmap = ThumbnailCache.getInstance().getBitmap(videoPath);
            if (cachedBitmap != null) {
                holder.thumbnail.setImageBitmap(cachedBitmap);
            } else if (ThumbnailLoader.cancelPotentialWork(videoId, holder.thumbnail)) {
                // The task receives the view, the content resolver and the path, and is executed
                // with the id as text plus the path; the drawable holding the task is set on the
                // view before it runs.
                final ThumbnailLoader.ThumbnailTask task = new ThumbnailLoader.ThumbnailTask(holder.thumbnail, context.getContentResolver(), videoPath);
                final ThumbnailLoader.AsyncDrawable downloadedDrawable = new ThumbnailLoader.AsyncDrawable(context.getResources(), placeholderBitmap, task);
                holder.thumbnail.setImageDrawable(downloadedDrawable);
                // Run task
                task.execute(String.valueOf(videoId), videoPath);

            }

        return row;
    }

    private class RowHolder {
        TextView title;
        TextView size;
        TextView duration;
        TextView resolution;
        CustomImageView thumbnail;
    }
}
