/*
 * Queries MediaStore's external video table once per loadVideos call, in the order chosen at
 * construction, and copies each row into a new VideoDataHolder keyed by file path. Rows are
 * grouped into folders by the path up to its last slash, and their details go into the holder's
 * per-path maps. The listener is called synchronously on the calling thread, and gets an empty
 * holder when the query returns no cursor.
 */
package com.pelnotra.hdvideoplayer.activities.videoplayer.presenter.videos;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.pelnotra.hdvideoplayer.activities.videoplayer.presenter.model.data.VideoDataHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans MediaStore's videos in one of four orders: 0 name A-Z, 1 name Z-A, 2 oldest first,
 * 3 newest first.
 */
public class VideoSortPresenter {
    /**
     * Indexed by sortType, so sortType must be 0 to 3; any other value throws
     * ArrayIndexOutOfBoundsException when loadVideos builds the query.
     */
    private static final String[] SORT_ORDERS = {
            MediaStore.Video.Media.DISPLAY_NAME + " ASC",
            MediaStore.Video.Media.DISPLAY_NAME + " DESC",
            MediaStore.Video.Media.DATE_ADDED + " ASC",
            MediaStore.Video.Media.DATE_ADDED + " DESC"};
    private final Context context;
    private final int sortType;

    public VideoSortPresenter(Context context, int sortType) {
        this.context = context;
        this.sortType = sortType;
    }

    public void loadVideos(VideoLoaderContract.OnVideosLoadedListener listener) {
        VideoDataHolder data = new VideoDataHolder();
        // The cursor is read by position, so this order fixes the indices used below: 0 id, 1
        // path, 2 title, 3 display name, 4 size, 5 width, 6 height, 7 duration.
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.DURATION};
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, SORT_ORDERS[sortType]);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                // The folder is the path without its last slash and file name, e.g.
                // /sdcard/Movies/a.mp4 gives /sdcard/Movies.
                String folder = path.substring(0, path.lastIndexOf('/'));
                List<String> folderVideos = data.getAllVideoMap().get(folder);
                if (folderVideos == null) {
                    folderVideos = new ArrayList<>();
                    data.getAllVideoMap().put(folder, folderVideos);
                }
                folderVideos.add(path);
                // Recorded before the add, so the current size is the index the path is about to
                // take; a path read twice keeps the later index but appears twice in the list and
                // its folder list.
                data.getVideoPositions().put(path, data.getAllVideos().size());
                data.getAllVideos().add(path);
                data.getVideoIds().put(path, cursor.getLong(0));
                data.getVideoTitles().put(path, cursor.getString(2));
                data.getVideoNames().put(path, cursor.getString(3));
                data.getVideoSizes().put(path, cursor.getInt(4));
                data.getVideoWidths().put(path, cursor.getInt(5));
                data.getVideoHeights().put(path, cursor.getInt(6));
                data.getVideoDurations().put(path, cursor.getInt(7));
            }
            cursor.close();
        }
        listener.onVideosLoaded(data);
    }
}
