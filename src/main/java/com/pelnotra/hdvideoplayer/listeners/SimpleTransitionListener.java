/*
 * Empty implementations of all five Transition.TransitionListener callbacks, so a subclass
 * overrides only the ones it needs and the rest ignore their events. The TargetApi annotation only
 * silences lint's API-level check for this class.
 */
package com.pelnotra.hdvideoplayer.listeners;

import android.annotation.TargetApi;
import android.os.Build;
import android.transition.Transition;

/**
 * A Transition.TransitionListener whose methods do nothing, for subclasses to override.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class SimpleTransitionListener implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
