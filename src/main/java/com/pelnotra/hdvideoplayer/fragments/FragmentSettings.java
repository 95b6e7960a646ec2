package com.pelnotra.hdvideoplayer.fragments;

import android.preference.PreferenceFragment;

// SKELETON (lead): compile-level only; the area helper replaces this body.
public class FragmentSettings extends PreferenceFragment {
}
