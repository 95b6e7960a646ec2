/*
 * Lazily builds one process-wide holder for a Volley request queue and an ImageLoader that caches
 * bitmaps in memory by URL. The first caller's context fixes the queue. Every request added
 * through addToRequestQueue is tagged before it is queued.
 */
package com.pelnotra.hdvideoplayer.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class VolleySingleton {
    private static VolleySingleton instance;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private Context appContext;

    private VolleySingleton(final Context context) {

        // The context passed on the first call is kept. The queue is created from its application
        // context.
        appContext = context;
        requestQueue = getRequestQueue();

        imageLoader = new ImageLoader(requestQueue,
                new ImageLoader.ImageCache() {
                    // The LruCache is built with a size of 20 and the default per-entry size of
                    // one, so it holds at most 20 bitmaps. Adding a 21st evicts the least recently
                    // used one.
                    private final LruCache<String, Bitmap> cache = new LruCache<>(20);

                    @Override
                    public Bitmap getBitmap(String url) {
                        return cache.get(url);
                    }

                    @Override
                    public void putBitmap(String url, Bitmap bitmap) {
                        cache.put(url, bitmap);
                    }
                });
    }

    // Creates the instance on the first call; later calls share its queue and image cache.
    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    /**
     * Creates the queue on its first use. The constructor triggers that first use, so later calls
     * return the same queue.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
        }
        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public <T> void addToRequestQueue(Request<T> req, String TAG) {
        // The tag is set before the request is queued so that requests can later be cancelled as a
        // group through RequestQueue.cancelAll.
        req.setTag(TAG);
        getRequestQueue().add(req);
    }
}
