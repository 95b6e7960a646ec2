/*
 * Builds a vertical strip of colour swatches in code, one per entry of COLORS. A tap on a swatch
 * saves that colour through ATEActivity.saveColor under the "what" key passed to newInstance. The
 * fragment must be created through newInstance, or getArguments holds no key at tap time.
 */
package com.pelnotra.hdvideoplayer.musicsubfragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.afollestad.appthemeengine.ATEActivity;

/**
 * A few theme colours; a tap saves the chosen one for "what".
 */
public class FragmentThemeSelector extends Fragment {
    /**
     * Each entry is used unchanged both as the swatch background and as the saved value.
     */
    private static final int[] COLORS = {0xFF3F51B5, 0xFFF44336, 0xFF009688, 0xFFFF9800, 0xFF212121};

    public static FragmentThemeSelector newInstance(String what) {
        FragmentThemeSelector fragment = new FragmentThemeSelector();
        Bundle args = new Bundle();
        args.putString("what", what);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        for (final int color : COLORS) {
            View swatch = new View(getActivity());
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The key is read from the arguments at tap time rather than captured, so it
                    // survives the fragment being recreated.
                    ATEActivity.saveColor(getActivity(), getArguments().getString("what"), color);
                }
            });
            // 150 is in pixels, so the swatch's physical height changes with screen density.
            list.addView(swatch, ViewGroup.LayoutParams.MATCH_PARENT, 150);
        }
        return list;
    }
}
