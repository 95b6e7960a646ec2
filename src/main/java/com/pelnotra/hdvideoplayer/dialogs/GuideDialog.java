package com.pelnotra.hdvideoplayer.dialogs;

import android.app.Dialog;
import android.content.Context;

// SKELETON (lead): compile-level only; the area helper replaces this body.
public class GuideDialog extends Dialog {

    public GuideDialog(Context context) {
        super(context);
    }
}
