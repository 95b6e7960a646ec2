package com.pelnotra.hdvideoplayer.settings;

import android.app.Activity;
import android.content.Intent;

import com.pelnotra.hdvideoplayer.activities.VideoMusicSettingsActivity;

/**
 * Opens the general settings; VideoMusicSettingsActivity needs an action on its intent.
 */
public class SettingsNavigator {

    public static void openSettings(Activity activity) {
        // The action must match what VideoMusicSettingsActivity checks for the general settings.
        activity.startActivity(new Intent(activity, VideoMusicSettingsActivity.class)
                .setAction("settings_general"));
    }
}
