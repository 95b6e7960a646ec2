package com.pelnotra.hdvideoplayer.util;

import android.view.animation.Interpolator;

/**
 * A damped oscillation around 1: it starts at 0, swings past 1 a number of times set by the
 * frequency, and the swings die out at a rate set by the amplitude, settling at 1.
 */
public class BounceInterpolator implements Interpolator {
    private double amplitude;
    private double frequency;

    public BounceInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // At time 0 this is 1 - 1·cos 0 = 0. The exp factor shrinks each swing of the cosine, so a
        // larger amplitude makes it settle more slowly. Amplitude 0 gives 0/0 at time 0, which is
        // NaN.
        return (float) (1 - Math.exp(-time / amplitude) * Math.cos(frequency * time));
    }
}
