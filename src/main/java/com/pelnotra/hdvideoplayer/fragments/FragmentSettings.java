package com.pelnotra.hdvideoplayer.fragments;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.pelnotra.hdvideoplayer.R;

/**
 * General settings: the subtitles switch (read by AppPreferences) and the theme entry, whose
 * intent opens the theme selector.
 */
public class FragmentSettings extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The values land in the default shared preferences under the keys R.xml.preferences
        // names.
        addPreferencesFromResource(R.xml.preferences);
    }
}
