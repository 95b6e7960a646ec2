package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' VideoOptions: built and passed on, read by nobody.
 */
public class VideoOptions {

    private VideoOptions() {
    }

    public static class Builder {

        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
