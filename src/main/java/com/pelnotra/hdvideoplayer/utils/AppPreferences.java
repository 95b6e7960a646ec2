package com.pelnotra.hdvideoplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads the switches of FragmentSettings from the default preferences.
 */
public class AppPreferences {

    private final SharedPreferences preferences;

    private AppPreferences(Context context) {
        // Only the application context is used, so a reader built from an activity does not hold
        // that activity.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /** A new reader each call: the default preferences are cached by the platform already. */
    public static AppPreferences getInstance(Context context) {
        return new AppPreferences(context);
    }

    public boolean isSubtitlesEnabled() {
        // Off until the user sets the switch.
        return preferences.getBoolean("pref_subtitles", false);
    }
}
