/*
 * Opens a single screen that streams the URL given as the "adsVideo" string extra in a VideoView,
 * with a MediaController anchored to it, and asks playback to begin at once.
 */
package com.pelnotra.hdvideoplayer.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.pelnotra.hdvideoplayer.R;

/**
 * Plays the video whose URL arrives under "adsVideo", with the standard media controls.
 */
public class AdsVideoPlayer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_video_player);
        VideoView videoView = (VideoView) findViewById(R.id.ads_video_view);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // Uri.parse throws on a null string, so the launching intent must carry the "adsVideo"
        // extra.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("adsVideo")));
        videoView.start();
    }
}
