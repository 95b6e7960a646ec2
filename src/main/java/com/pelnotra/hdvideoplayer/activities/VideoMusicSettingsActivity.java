/*
 * Hosts either a theme selector or the settings fragment, chosen by the action of the launching
 * intent, plus a back arrow and a popup-ad button. Tapping the popup icon inflates a dialog
 * containing a progress bar and starts a native ad load. Whichever app-install or content ad
 * arrives replaces the spinner in the dialog's container, and a load failure dismisses the dialog.
 * Back navigation reads "playersetting" from the SETTING_PREF preferences to choose between the
 * video and music main screens. Only the music path tries to show the interstitial that onCreate
 * started loading.
 */
package com.pelnotra.hdvideoplayer.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.pelnotra.hdvideoplayer.R;
import com.pelnotra.hdvideoplayer.activities.videoplayer.presenter.VideoPlayerMainActivity;
import com.pelnotra.hdvideoplayer.fragments.FragmentSettings;
import com.pelnotra.hdvideoplayer.musicsubfragments.FragmentThemeSelector;

public class VideoMusicSettingsActivity extends MainThemedActivity {
    TextView titleText;
    ImageView backButton;
    /**
     * Opened in onCreate from SETTING_PREF. onBackPressed reads its "playersetting" entry.
     */
    SharedPreferences sharedPreferences;

    private ImageView popup;
    /**
     * The dialog, adContainer and progressBar fields are set by showAdDialog and later read by the
     * ad callbacks and the cancel buttons. Each new popup overwrites these references.
     */
    private AlertDialog dialog;
    private InterstitialAd interstitialAd;
    private ProgressBar progressBar;
    private FrameLayout adContainer;


    /**
     * Registers each asset view on the install ad view and fills it from the ad, then calls
     * setNativeAd last so the ad is bound to the finished view.
     */
    private void populateInstallAdView(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView){
        nativeAppInstallAd.getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks(){
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline_dialog));
        adView.setMediaView((MediaView) adView.findViewById(R.id.popup_appinstall_image_dialog));


        // The cancel icon inside the ad layout closes the whole popup dialog held in the dialog
        // field.
        ImageView cancelButton=(ImageView) adView.findViewById(R.id.adscanel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body_dialog));
        adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action_dialog));
        adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon_dialog));

        ((TextView)adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView)adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        adView.getCallToActionView().setVisibility(View.VISIBLE);
        ((Button)adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView)adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
        adView.setNativeAd(nativeAppInstallAd);

    }

    /**
     * Works the same way as the install binding, but shows a logo instead of an icon. setNativeAd
     * again comes after every asset view is registered and filled.
     */
    private void populateContentAdView(NativeContentAd nativeContentAd,NativeContentAdView adView){
        adView.setHeadlineView(adView.findViewById(R.id.contentAdsTitle_dialog));

        ImageView cancelButton=(ImageView) adView.findViewById(R.id.adscanel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });


        adView.setMediaView((MediaView) adView.findViewById(R.id.contentAdsImage_dialog));
        adView.setBodyView(adView.findViewById(R.id.contentAdsBody_dialog));
        adView.setCallToActionView(adView.findViewById(R.id.contentAction_dialog));
        adView.setLogoView(adView.findViewById(R.id.contentAdsLogo_dialog));

        ((TextView)adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView)adView.getBodyView()).setText(nativeContentAd.getBody());
        adView.getCallToActionView().setVisibility(View.VISIBLE);
        ((Button)adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView)adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());

        // The logo is optional. A null logo hides the logo view; otherwise its drawable is set and
        // the view is made visible.
        NativeAd.Image logoImage=nativeContentAd.getLogo();
        if(logoImage==null){
            adView.getLogoView().setVisibility(View.GONE);
        }else{
            ((ImageView)adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);

        }

        adView.setNativeAd(nativeContentAd);

    }


    /**
     * The container and progress bar are stored in fields before the load starts, so the loaded
     * callbacks can reach them. The dialog shows the spinner until an ad replaces it.
     */
    private void showAdDialog() {
        View dialogLayout = getLayoutInflater().inflate(R.layout.dialopopupnative, null);
       adContainer = (FrameLayout) dialogLayout.findViewById(R.id.native_ad_container);
        progressBar = (ProgressBar) dialogLayout.findViewById(R.id.progressBar);



        loadNativeAds();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogLayout);
        // A cancelable dialog can be closed with back or an outside touch while the ad is still
        // loading.
        builder.setCancelable(true);
        dialog = builder.create();

        // The window background is made transparent so that only the inflated layout is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    private void loadNativeAds() {
        // One AdLoader requests both formats. Whichever type is served triggers its own listener,
        // and each listener inflates the layout that matches it.
        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getResources().getString(R.string.nativead));
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater().inflate(R.layout.big_native_install_ads, null);
                populateInstallAdView(nativeAppInstallAd, adView);
                // Clearing the container first means it holds only the newest ad. The spinner is
                // hidden once the ad view is attached.
                adContainer.removeAllViews();
                adContainer.addView(adView);
                progressBar.setVisibility(View.GONE);

            }
        });
        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                NativeContentAdView adView = (NativeContentAdView) getLayoutInflater().inflate(R.layout.big_native_content_ads, null);
                populateContentAdView(nativeContentAd, adView);
                adContainer.removeAllViews();
                adContainer.addView(adView);
                progressBar.setVisibility(View.GONE);
            }
        });
        // Video assets inside native ads start muted.
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build()).build();
        builder.withNativeAdOptions(adOptions);

        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                // On failure the dialog is dismissed so the spinner does not stay on screen.
                dialog.dismiss();
            }

        };
        AdLoader adLoader = builder.withAdListener(adListener).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Loads an interstitial from the intertial_Splash unit id. The listener callbacks are empty,
     * so readiness is checked only through isLoaded() in onBackPressed.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.intertial_Splash));
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("").build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLeftApplication() {
            }

            @Override

            public void onAdClosed() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent back = null;
        // "VideoSetting" opens the video main screen, and "MusicSetting" opens the music main
        // screen and also tries the interstitial.
        if (sharedPreferences.getString("playersetting", null).equals("VideoSetting")) {
            back = new Intent(VideoMusicSettingsActivity.this, VideoPlayerMainActivity.class);
            // NO_HISTORY together with a zero transition makes the return look like a tab switch
            // instead of a stacked screen.
            back.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(back);
            overridePendingTransition(0, 0);
        }
        else if (sharedPreferences.getString("playersetting", null).equals("MusicSetting")) {
            back = new Intent(VideoMusicSettingsActivity.this, MusicPlayerMainActivity.class);
            back.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(back);
            overridePendingTransition(0, 0);

            // The interstitial is shown only on the music path and only if it has loaded;
            // exceptions are ignored.
            try {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            } catch (Exception ex) {
            }

        } else {
            // Any other stored value returns before finish(), so pressing back leaves this
            // activity open.
            return;
        }
        finish();
    }
    /**
     * Holds the launching intent's action, which onCreate uses to choose which fragment to show.
     */
    private String action;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        titleText=(TextView)findViewById(R.id.setting_title);
        backButton = (ImageView) findViewById(R.id.backpress);



        popup = (ImageView) findViewById(R.id.popupads);

        loadInterstitialAd();
        popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAdDialog();
            }
        });

        sharedPreferences = getApplicationContext().getSharedPreferences("SETTING_PREF", Context.MODE_PRIVATE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                VideoMusicSettingsActivity.this.onBackPressed();
            }
        });

        action=getIntent().getAction();
        // "settings_style_selector" adds a theme selector built from the "style_selector_what"
        // extra through the support FragmentManager. Any other action replaces the container with
        // FragmentSettings through the platform FragmentManager. The two managers track their
        // fragments separately.
        if (action.equals("settings_style_selector")){
            titleText.setText("Themes");
            Intent intent=getIntent();
            String themeType=intent.getExtras().getString("style_selector_what");
            FragmentThemeSelector fragmentThemeSelector=FragmentThemeSelector.newInstance(themeType);
            android.support.v4.app.FragmentManager supportFragmentManager=getSupportFragmentManager();
            supportFragmentManager.beginTransaction().add(R.id.fragment_container,fragmentThemeSelector).commit();
        }else{
            FragmentSettings fragmentSettings = new FragmentSettings();
            android.app.FragmentManager fragmentManager=getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.fragment_container,fragmentSettings).commit();
        }

    }

    @Override

    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes directly, skipping onBackPressed's preference-based navigation
        // and the interstitial.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
