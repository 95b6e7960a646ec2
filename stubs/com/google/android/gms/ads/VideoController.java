package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' VideoController: keeps the callbacks; the plain ads play no
 * video, so they are never called.
 */
public class VideoController {
    private VideoLifecycleCallbacks callbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
