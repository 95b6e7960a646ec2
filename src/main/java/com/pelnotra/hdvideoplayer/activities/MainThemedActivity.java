/*
 * A themed base activity whose hardware volume keys adjust the music stream while it is in the
 * foreground.
 */
package com.pelnotra.hdvideoplayer.activities;

import android.media.AudioManager;
import android.os.Bundle;

import com.afollestad.appthemeengine.ATEActivity;

public class MainThemedActivity extends ATEActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }


}
