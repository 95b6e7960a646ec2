package com.pelnotra.hdvideoplayer.activities.utilsvideo.fileops;

import android.app.Activity;

import com.pelnotra.hdvideoplayer.activities.videoplayer.presenter.videos.VideoSortPresenter;

// SKELETON (lead): compile-level only; the area helper replaces this body.
public class VideoFileOps {

    public static void deleteVideo(Activity activity, String path, int position, VideoSortPresenter presenter) {
    }

    public static void renameVideo(Activity activity, String name, String path, String extension, int position,
                                   VideoSortPresenter presenter) {
    }

    public static void shareVideo(Activity activity, String path) {
    }
}
