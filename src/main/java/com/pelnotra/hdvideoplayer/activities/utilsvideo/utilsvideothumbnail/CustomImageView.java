/*
 * An ImageView subclass with only the XML inflation constructor, so it can be used in layouts but
 * not built in code without attributes.
 */
package com.pelnotra.hdvideoplayer.activities.utilsvideo.utilsvideothumbnail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Thumbnail view of a video row.
 */
public class CustomImageView extends ImageView {

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
