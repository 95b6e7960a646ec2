package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.google.android.gms.ads.VideoController;

/**
 * Stand-in for Google Mobile Ads' NativeAppInstallAd: one plain ad with fixed texts, a rating and
 * a solid-colour icon.
 */
public class NativeAppInstallAd extends NativeAd {
    private final VideoController videoController = new VideoController();

    public VideoController getVideoController() {
        return videoController;
    }

    public CharSequence getHeadline() {
        return "Sample app";
    }

    public CharSequence getBody() {
        return "A sample app to install.";
    }

    public CharSequence getCallToAction() {
        return "Install";
    }

    /**
     * Fixed rating; real ads may return null when none is given.
     */
    public Double getStarRating() {
        return 4.5;
    }

    public Image getIcon() {
        return new Image(new ColorDrawable(Color.GRAY));
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
