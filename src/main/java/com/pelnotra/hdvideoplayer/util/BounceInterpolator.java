package com.pelnotra.hdvideoplayer.util;

import android.view.animation.Interpolator;

// SKELETON (lead): compile-level only; the area helper replaces this body.
public class BounceInterpolator implements Interpolator {

    public BounceInterpolator(double amplitude, double frequency) {
    }

    @Override
    public float getInterpolation(float time) {
        return time;
    }
}
