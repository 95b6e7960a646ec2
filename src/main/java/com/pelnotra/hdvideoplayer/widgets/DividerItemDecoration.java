package com.pelnotra.hdvideoplayer.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

// SKELETON (lead): compile-level only; the area helper replaces this body.
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public DividerItemDecoration(Context context, int orientation, int drawableRes) {
    }
}
