package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Mobile Ads' NativeContentAd: one plain ad with fixed texts, a solid-colour
 * logo and one solid-colour image.
 */
public class NativeContentAd extends NativeAd {

    public CharSequence getHeadline() {
        return "Sample content";
    }

    public CharSequence getBody() {
        return "A sample content ad.";
    }

    public CharSequence getCallToAction() {
        return "Open";
    }

    public Image getLogo() {
        return new Image(new ColorDrawable(Color.GRAY));
    }

    public List<Image> getImages() {
        return Collections.singletonList(new Image(new ColorDrawable(Color.LTGRAY)));
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
