/*
 * Home screen shown after the splash, filled with ads around a start button. onCreate shows a
 * progress dialog and starts a native ad load; its callbacks inflate either an app-install or a
 * content ad layout into nativeAdContainer and dismiss the dialog. It also loads a banner and
 * binds two image buttons to the icon and link strings that the splash left in StringHolder. The
 * start button plays a bounce animation and, on Android 6.0 and later, asks for both storage
 * permissions before opening MusicPlayerMainActivity; the permission result path opens it only
 * when both are granted. Back leads to HomeAdsActivity instead of the previous screen.
 */
package com.pelnotra.hdvideoplayer.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnotra.hdvideoplayer.R;
import com.pelnotra.hdvideoplayer.util.BounceInterpolator;
import com.onesignal.OneSignal;

import java.util.List;

public class StartHomeActivity extends AppCompatActivity {
    private AdView adView;
    ImageView startButton;
    FrameLayout nativeAdContainer;
    /**
     * Order matters: indexes 0 and 1 are checked separately, both by the start button and in
     * onRequestPermissionsResult.
     */
    private static String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private Context context;

    ImageView adButtonOne;
    ImageView adButtonTwo;
    ProgressDialog progressDialog;

    RelativeLayout strokeLayout;
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Registers each layout view with the NativeAppInstallAdView before filling it, so the SDK
     * knows which view is the headline, media, call to action and so on. setNativeAd comes last,
     * once every asset is bound. The video callback only forwards to the default.
     */
    private void populateInstallAd(NativeAppInstallAd nativeAd, NativeAppInstallAdView adView) {
        VideoController videoController = nativeAd.getVideoController();
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });


        adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline_dialog));
        adView.setMediaView((MediaView) adView.findViewById(R.id.popup_appinstall_image_dialog));


        adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body_dialog));
        adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action_dialog));
        adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon_dialog));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        adView.getCallToActionView().setVisibility(View.VISIBLE);
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(
                nativeAd.getIcon().getDrawable());

        // A missing rating hides the stars with INVISIBLE, which keeps their space so the layout
        // does not shift.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);

        }

        adView.setNativeAd(nativeAd);

    }

    /**
     * Same binding order as the install ad, for the content format, which has a logo and an image
     * list instead of an icon, a media view and a rating.
     */
    private void populateContentAd(NativeContentAd nativeAd, NativeContentAdView adView) {


        adView.setHeadlineView(adView.findViewById(R.id.contentAdsTitle_dialog));
        adView.setBodyView(adView.findViewById(R.id.contentAdsBody_dialog));
        adView.setImageView(adView.findViewById(R.id.contentAdsImage_dialog));
        adView.setCallToActionView(adView.findViewById(R.id.contentAction_dialog));
        adView.setLogoView(adView.findViewById(R.id.contentAdsLogo_dialog));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        adView.getCallToActionView().setVisibility(View.VISIBLE);
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        NativeAd.Image logo = nativeAd.getLogo();
        // Without a logo the view is GONE, so it takes no space.
        if (logo == null) {
            adView.getLogoView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logo.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        List<NativeAd.Image> images = nativeAd.getImages();
        // Only the first image is shown; with an empty list, the image view keeps whatever its
        // layout gives it.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Before Android 6.0, permissions are granted at install, so the check returns true there.
     */
    private boolean hasPermission(String permission) {
        if (isMarshmallowOrLater()) {
            return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    /**
     * Asks for either native format from one unit id. Whichever arrives replaces anything already
     * in nativeAdContainer, and both success and failure cancel the progress dialog.
     */
    private void loadNativeAds() {

        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, getResources().getString(R.string.native_fb));
        adLoaderBuilder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                        .inflate(R.layout.fb_install_ad, null);
                populateInstallAd(ad, adView);

                progressDialog.cancel();
                // removeAllViews keeps only the newest ad in the container.
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(adView);
            }
        });
        adLoaderBuilder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd ad) {
                NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                        .inflate(R.layout.fb_contant_ad, null);
                populateContentAd(ad, adView);

                progressDialog.cancel();
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(adView);
            }
        });

        // Video assets start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder().setVideoOptions(videoOptions);

        adLoaderBuilder.withNativeAdOptions(adOptionsBuilder.build());

        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                progressDialog.cancel();
            }
        };
        AdRequest adRequest = new AdRequest.Builder().build();
        AdLoader adLoader = adLoaderBuilder.withAdListener(adListener).build();
        adLoader.loadAd(adRequest);

    }

    private boolean isMarshmallowOrLater() {
        // Greater than LOLLIPOP_MR1 (API 22) means API 23, which is Android 6.0, or later.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public void didTapButton(View view) {
        // Plays the bounce animation on the tapped view, using the custom BounceInterpolator with
        // these arguments in place of the animation's own interpolator.
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);

        BounceInterpolator interpolator = new BounceInterpolator(0.2, 10);
        myAnim.setInterpolator(interpolator);
        view.startAnimation(myAnim);
    }

    public void loadAdImages() {

        // The StringHolder fields hold whatever the splash fetch has stored by now; if that fetch
        // has not finished, these calls see the earlier values. Both listeners return false, which
        // lets Glide carry on with its normal handling and put the image or error into the view.
        Glide.with(getApplicationContext()).load(StringHolder.adOneIcon).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }
        ).
                into(adButtonOne);

        adButtonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens the link in whichever app handles it. Any exception, such as no app
                    // accepting the intent, is swallowed, so the tap does nothing.
                    Uri uri = Uri.parse(StringHolder.adOneUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    {

                    }
                }
            }
        });
        // Same loading for the second button, with the second icon.
        Glide.with(getApplicationContext()).load(StringHolder.adTwoIcon)
                .
                        listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).
                        into(adButtonTwo);

        adButtonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Same as the first button, with the second link.
                    Uri uri = Uri.parse(StringHolder.adTwoUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    {

                    }
                }
            }
        });

    }


    @Override
    public void onBackPressed() {
        // The default back handling finishes this screen, and HomeAdsActivity is started in its
        // place.
        super.onBackPressed();
        Intent intent = new Intent(this, HomeAdsActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Kept for the progress dialog, which needs an activity context.
        context = this;

        // Initialises the ads SDK, Firebase Analytics and OneSignal before any ad request below is
        // made.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        OneSignal.startInit(this).init();
        // Shown before the ad load starts. The callbacks in loadNativeAds dismiss it, or onDestroy.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        // Looked up before loadNativeAds so the load callbacks have a container to fill.
        nativeAdContainer = findViewById(R.id.native_lay_container);
        strokeLayout = findViewById(R.id.strokelay);

        loadNativeAds();
        // Both buttons must be found before loadAdImages, which loads images into them and sets
        // their click handlers.
        adButtonOne = findViewById(R.id.adsbtnone);
        adButtonTwo = findViewById(R.id.adsbtnwto);
        loadAdImages();


        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner loads independently of the native ad and the progress dialog.
        adView.loadAd(adRequest);

        startButton = findViewById(R.id.startBtn);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                didTapButton(view);
                // For example, if read is granted and write is denied, the second test is true, so
                // both permissions are requested with code 100. With both granted, the player
                // opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && (!hasPermission(PERMISSIONS[0]) || !hasPermission(PERMISSIONS[1]))) {
                    ActivityCompat.requestPermissions(StartHomeActivity.this, PERMISSIONS, 100);
                } else {
                    Intent intent = new Intent(StartHomeActivity.this, MusicPlayerMainActivity.class);
                    startActivity(intent);
                }

            }
        });


    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog here stops it from outliving the activity window when no ad
        // callback has closed it.
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100, which comes from the start button, is handled.
        switch (requestCode) {
            case 100: {
                // Both permissions must be granted to open the player; if either is denied,
                // nothing happens and the user can tap start again. An empty result array, as when
                // the request is interrupted, is caught by the length check.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(this, MusicPlayerMainActivity.class));
                }
                return;
            }
        }
    }
}
