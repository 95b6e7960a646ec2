package com.pelnotra.hdvideoplayer.musicsubfragments;

import android.support.v4.app.Fragment;

// SKELETON (lead): compile-level only; the area helper replaces this body.
public class FragmentThemeSelector extends Fragment {

    public static FragmentThemeSelector newInstance(String what) {
        return new FragmentThemeSelector();
    }
}
