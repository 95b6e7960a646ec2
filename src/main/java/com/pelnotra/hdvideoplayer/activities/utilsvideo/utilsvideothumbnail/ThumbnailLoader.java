package com.pelnotra.hdvideoplayer.activities.utilsvideo.utilsvideothumbnail;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Loads MediaStore mini thumbnails off the main thread. The view holds the task through its
 * AsyncDrawable, so a reused row cancels the load it no longer shows.
 */
public class ThumbnailLoader {

    /**
     * Cancels the view's load of another video; false when it already loads this one.
     */
    public static boolean cancelPotentialWork(long id, ImageView imageView) {
        ThumbnailTask task = getTask(imageView);
        if (task != null) {
            // The view already loads this video, so the running task is kept.
            if (task.videoId == id)
                return false;
            // A cancelled task gets no onPostExecute, so it never sets a bitmap.
            task.cancel(true);
        }
        return true;
    }

    private static ThumbnailTask getTask(ImageView imageView) {
        // A null view yields no task.
        Drawable drawable = imageView == null ? null : imageView.getDrawable();
        if (drawable instanceof AsyncDrawable)
            return ((AsyncDrawable) drawable).taskReference.get();
        return null;
    }

    public static class ThumbnailTask extends AsyncTask<String, Void, Bitmap> {
        private final WeakReference<ImageView> imageViewReference;
        private final ContentResolver resolver;
        private final String path;
        /**
         * Written on the worker thread and read on the main thread. It stays -1 until the task
         * runs, so until then a request for any id cancels it.
         */
        volatile long videoId = -1;

        public ThumbnailTask(ImageView imageView, ContentResolver resolver, String path) {
            imageViewReference = new WeakReference<>(imageView);
            this.resolver = resolver;
            this.path = path;
        }

        /**
         * params: video id, video path (the path is the one given to the constructor).
         */
        @Override
        protected Bitmap doInBackground(String... params) {
            // params[0] must parse as a long.
            videoId = Long.parseLong(params[0]);
            Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(resolver, videoId,
                    MediaStore.Video.Thumbnails.MINI_KIND, null);
            // Cached under the path, not the id.
            if (bitmap != null)
                ThumbnailCache.getInstance().putBitmap(path, bitmap);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            ImageView imageView = imageViewReference.get();
            // Sets the bitmap only if the view still holds this task. A collected view yields no
            // task, so nothing is set.
            if (bitmap != null && getTask(imageView) == this)
                imageView.setImageBitmap(bitmap);
        }
    }

    public static class AsyncDrawable extends BitmapDrawable {
        private final WeakReference<ThumbnailTask> taskReference;

        public AsyncDrawable(Resources res, Bitmap bitmap, ThumbnailTask task) {
            // The bitmap is the placeholder shown while the task runs.
            super(res, bitmap);
            taskReference = new WeakReference<>(task);
        }
    }
}
