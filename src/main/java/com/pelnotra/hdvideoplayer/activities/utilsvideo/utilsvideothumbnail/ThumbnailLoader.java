package com.pelnotra.hdvideoplayer.activities.utilsvideo.utilsvideothumbnail;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

// SKELETON (lead): compile-level only; the area helper replaces this body.
public class ThumbnailLoader {

    public static boolean cancelPotentialWork(long id, ImageView imageView) {
        return true;
    }

    public static class ThumbnailTask extends AsyncTask<String, Void, Bitmap> {

        public ThumbnailTask(ImageView imageView, ContentResolver resolver, String path) {
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            return null;
        }
    }

    public static class AsyncDrawable extends BitmapDrawable {

        public AsyncDrawable(Resources res, Bitmap bitmap, ThumbnailTask task) {
            super(res, bitmap);
        }
    }
}
