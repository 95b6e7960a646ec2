/*
 * Shows a grid of house ads fetched as a JSON array with Volley, preloads one native ad, and
 * replaces the back action with an exit dialog that shows that ad. onCreate shows a progress
 * dialog, binds an empty grid, then starts the fetch and the ad load together. The loader
 * callbacks store the ad and the flags adLoaded and isAppInstallAd, which showExitDialog reads to
 * rebuild a matching ad view. The exit dialog either sends the task to the back and finishes, or
 * opens StartHomeActivity.
 */
package com.pelnotra.hdvideoplayer.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.pelnotra.hdvideoplayer.R;
import com.pelnotra.hdvideoplayer.adapters.HouseAdsAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeAdsActivity extends AppCompatActivity {
    /**
     * Each element of the returned array needs string fields "icon" and "url"; the URL is also the
     * second argument to addToRequestQueue.
     */
    String houseAdsUrl = "https://ads.example/houseads/grid.json";
    private Context context;
    private ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    /**
     * The same list instance is given to the adapter in onCreate and is refilled in
     * onHouseAdsLoaded.
     */
    private ArrayList<LabeledPath> houseAds = new ArrayList<>();
    HouseAdsAdapter gridAdapter;
    /**
     * Number of grid columns, used by both places that build a GridLayoutManager.
     */
    int spanCount = 3;
    ImageView backButton;
    private NativeAppInstallAd appInstallAd;
    private NativeContentAd contentAd;
    /**
     * Chooses which stored ad showExitDialog rebuilds: appInstallAd when true, contentAd when
     * false.
     */
    private boolean isAppInstallAd;
    /**
     * Stays false until a loader callback succeeds, so an exit dialog opened earlier shows no ad.
     */
    private boolean adLoaded;


    /**
     * Registers each asset view by id and fills it from the ad. The video callback only defers to
     * the default behaviour. setNativeAd is called last, once every asset view is registered.
     */
    private void populateAppInstallAd(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
        VideoController videoController = nativeAppInstallAd.getVideoController();

        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {

            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline_dialog));
        adView.setMediaView((MediaView) adView.findViewById(R.id.popup_appinstall_image_dialog));
        adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action_dialog));
        adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon_dialog));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());

        adView.getCallToActionView().setVisibility(View.VISIBLE);
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());

        // INVISIBLE rather than GONE keeps the rating's space, so the layout does not shift for
        // ads without a rating.
        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Same binding pattern for content ads. A missing logo is removed from the layout, and only
     * the first image is shown; with no images the image view keeps its layout default.
     */
    private void populateContentAd(NativeContentAd nativeContentAd, NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentAdsTitle_dialog));
        adView.setBodyView(adView.findViewById(R.id.contentAdsBody_dialog));
        adView.setImageView(adView.findViewById(R.id.contentAdsImage_dialog));
        adView.setCallToActionView(adView.findViewById(R.id.contentAction_dialog));
        adView.setLogoView(adView.findViewById(R.id.contentAdsLogo_dialog));
        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        adView.getCallToActionView().setVisibility(View.VISIBLE);
        ((Button) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        com.google.android.gms.ads.formats.NativeAd.Image logo = nativeContentAd.getLogo();
        if (logo == null) {
            adView.getLogoView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logo.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);

        }

        if (nativeContentAd.getImages().size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(nativeContentAd.getImages().get(0).getDrawable());
        }
        adView.setNativeAd(nativeContentAd);
    }

    /**
     * The ad unit id comes from R.string.nativead. Whichever format is served fires one of the two
     * listeners, and video assets start muted. Success and failure both cancel the progress
     * dialog, so it closes once the ad request ends.
     */
    private void loadNativeAd() {
        com.google.android.gms.ads.AdLoader.Builder adLoaderBuilder =
                new com.google.android.gms.ads.AdLoader.Builder(this, getResources().getString(R.string.nativead));

        adLoaderBuilder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {

                progressDialog.cancel();

                NativeAppInstallAdView adView =
                        (NativeAppInstallAdView) getLayoutInflater().inflate(R.layout.ad_app_install_popup_dialog, null);
                populateAppInstallAd(nativeAppInstallAd, adView);

                // Only the ad object and its type are kept; showExitDialog inflates and fills its
                // own view from them each time.
                adLoaded = true;
                isAppInstallAd = true;
                appInstallAd = nativeAppInstallAd;
            }
        });
        adLoaderBuilder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd nativeContentAd) {

                progressDialog.cancel();

                NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                        .inflate(R.layout.native_content_ads_dialog, null);
                populateContentAd(nativeContentAd, adView);

                adLoaded = true;
                isAppInstallAd = false;
                contentAd = nativeContentAd;

            }
        });

        com.google.android.gms.ads.formats.NativeAdOptions adOptions = new com.google.android.gms.ads.formats.NativeAdOptions.Builder()
                .setVideoOptions(new VideoOptions.Builder()
                        .setStartMuted(true).build()).build();
        adLoaderBuilder.withNativeAdOptions(adOptions);


        com.google.android.gms.ads.AdLoader adLoader = adLoaderBuilder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                progressDialog.cancel();
                // A failed request leaves the exit dialog without an ad.
                adLoaded = false;
            }
        }).build();

        adLoader.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    /**
     * Called from onDestroy so the dialog window is not still attached after the activity is gone.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Replaces the list contents with one LabeledPath per array element. The first malformed
     * element ends the method: with 5 elements where index 3 lacks "url", items 0–2 are kept and
     * the grid is not rebound.
     */
    public void onHouseAdsLoaded(JSONArray jsonArray)
    {
        if(houseAds !=null)
        {
            houseAds.clear();
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = null;
            try {
                jsonObject = jsonArray.getJSONObject(i);
                LabeledPath house = new LabeledPath();
                house.setIcon(jsonObject.getString("icon"));
                house.setUrl(jsonObject.getString("url"));

                houseAds.add(house);

            }
            catch (JSONException e) {
                e.printStackTrace();
                return;
            }

        }

        // Builds a fresh adapter and layout manager over the refilled list; any exception during
        // binding is ignored.
        try {
            gridAdapter = new HouseAdsAdapter(getApplicationContext(), houseAds);
            recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), spanCount));
            recyclerView.setAdapter(gridAdapter);
            gridAdapter.notifyItemRangeChanged(0, houseAds.size());
        }catch (Exception e){}

    }
    /**
     * True only when an active network exists and reports itself connected.
     */
    public boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected());
    }

    /**
     * Built anew on each back press. A preloaded ad is drawn into a newly inflated view of the
     * matching type, replacing whatever the container held; any exception there leaves the dialog
     * without the ad.
     */
    public void showExitDialog() {

        View alertView = getLayoutInflater().inflate(R.layout.dialogexit, null);
        final LinearLayout exitLayout = (LinearLayout) alertView.findViewById(R.id.LinLayExit);
        final LinearLayout NotNowlayout = (LinearLayout) alertView.findViewById(R.id.LinLayNotNow);

        final LinearLayout adContainer = (LinearLayout) alertView.findViewById(R.id.ad_container);

        try {
            if (adLoaded) {
                NativeAdView preloadedAdView;
                if (isAppInstallAd) {
                    preloadedAdView = (NativeAppInstallAdView) getLayoutInflater()
                            .inflate(R.layout.ad_app_install_popup_dialog, null);
                    populateAppInstallAd(appInstallAd, (NativeAppInstallAdView) preloadedAdView);

                } else {
                    preloadedAdView = (NativeContentAdView) getLayoutInflater()
                            .inflate(R.layout.native_content_ads_dialog, null);
                    populateContentAd(contentAd, (NativeContentAdView) preloadedAdView);

                }


                adContainer.removeAllViews();
                adContainer.
                        addView(preloadedAdView);

            }
        } catch (Exception e) {

        }

        final AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setView(alertView);
        alert.setCancelable(true);

        final AlertDialog dialog = alert.create();
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        exitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The task moves to the back before this activity finishes.
                moveTaskToBack(true);
                finish();
            }
        });
        NotNowlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // "Not now" leaves by opening StartHomeActivity and closing this screen.
                Intent intent = new Intent(getApplicationContext(), StartHomeActivity.class);

                startActivity(intent);
                finish();
            }
        });


    }
    /**
     * Without a connection only a toast is shown and the grid stays empty. On success Volley
     * delivers the array on the main thread; on error the message is only logged.
     */
    public void fetchHouseAds()
    {
        if(isNetworkConnected(getApplicationContext()))
        {
            VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(
                    new JsonArrayRequest(houseAdsUrl,
                            new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray jsonArray)
                    {
                        onHouseAdsLoaded(jsonArray);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        VolleyLog.e("ContentValues", "Error: " + error.getMessage());
                    }
                }), houseAdsUrl);
        }
        else
        {
            Toast.makeText(getApplicationContext(), "Please check the internet connectivity", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Back never closes the screen directly; it always opens the exit dialog, and cancelling the
     * dialog just returns here.
     */
    @Override
    public void onBackPressed() {

        showExitDialog();
    }
    /**
     * The progress dialog is shown before either load starts; only the native ad callbacks or
     * onDestroy close it. The empty adapter gives the grid something to bind before the fetch
     * returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_ads);
        context = this;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        backButton = (ImageView) findViewById(R.id.ivBackview);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclergrid);

        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), spanCount));

        gridAdapter = new HouseAdsAdapter(getApplicationContext(), houseAds);
        recyclerView.setAdapter(gridAdapter);
        fetchHouseAds();
        loadNativeAd();
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }
}
