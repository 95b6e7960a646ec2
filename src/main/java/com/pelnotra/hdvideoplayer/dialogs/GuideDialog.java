package com.pelnotra.hdvideoplayer.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.pelnotra.hdvideoplayer.R;

/**
 * The video player's first-run guide to its gestures; its OK image is R.id.guide_ok.
 */
public class GuideDialog extends Dialog {

    public GuideDialog(Context context) {
        super(context);
        // Must come before setContentView; asking for a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_guide);
    }
}
