/*
 * Sets up process-wide services when the application starts. It stores itself in a static field
 * for getInstance, obtains the VolleySingleton and initialises Universal Image Loader with its
 * default configuration. The image loader and request queue methods pass straight through to that
 * one VolleySingleton, so they work only after onCreate has run. buildHttpDataSourceFactory makes
 * ExoPlayer HTTP sources that send a user agent built from this app and report to the given
 * bandwidth meter.
 */
package com.pelnotra.hdvideoplayer;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.toolbox.ImageLoader;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pelnotra.hdvideoplayer.activities.VolleySingleton;

/**
 * The application: one Volley queue and image cache for the process, Universal Image Loader, and
 * the HTTP data sources of the video player.
 */
public class VideoMusicApp extends Application {

    private static VideoMusicApp instance;
    private VolleySingleton volley;

    public static synchronized VideoMusicApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else in onCreate; until then getInstance returns null.
        instance = this;
        volley = VolleySingleton.getInstance(this);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .init(ImageLoaderConfiguration.createDefault(this));
    }

    public ImageLoader getImageLoader() {
        return volley.getImageLoader();
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Every request added here gets the same tag, the simple name of this class.
        volley.addToRequestQueue(req, VideoMusicApp.class.getSimpleName());
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(Util.getUserAgent(this, "VideoMusicApp"), bandwidthMeter);
    }
}
