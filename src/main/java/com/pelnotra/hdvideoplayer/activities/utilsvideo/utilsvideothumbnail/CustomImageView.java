package com.pelnotra.hdvideoplayer.activities.utilsvideo.utilsvideothumbnail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

// SKELETON (lead): compile-level only; the area helper replaces this body.
public class CustomImageView extends ImageView {

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
