/*
 * Splash screen that prepares ads and then hands over to StartHomeActivity. On creation it
 * initialises the Mobile Ads SDK and starts loading an interstitial. When a network is connected,
 * it also fetches a JSON array with Volley and copies its fields into static StringHolder fields
 * for later screens. A 5.5-second timer then opens StartHomeActivity, shows the interstitial if it
 * has finished loading, and finishes the splash. Neither the ad nor the JSON request holds up the
 * timer, so a slow response simply arrives after the handover.
 */
package com.pelnotra.hdvideoplayer.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.VolleyLog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.pelnotra.hdvideoplayer.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends AppCompatActivity {

    private InterstitialAd interstitialAd;
    String adsJsonUrl = "https://cdn.example/splash2/splash.json";

    /**
     * Each element overwrites the same four StringHolder fields, so with several elements the last
     * fully parsed one wins; an empty array leaves them unchanged.
     */
    public void parseAdConfig(JSONArray jsonArray) {
        JSONObject jsonObject;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                jsonObject = jsonArray.getJSONObject(i);
                StringHolder.adOneIcon = jsonObject.getString("adsoneicon");
                StringHolder.adOneUrl = jsonObject.getString("adsoneurl");
                StringHolder.adTwoIcon = jsonObject.getString("adstwoicon");
                StringHolder.adTwoUrl = jsonObject.getString("adstwourl");

            } catch (JSONException e) {
                // A missing key stops the loop, but fields already assigned from that element stay
                // set; for example, a missing "adstwoicon" keeps the new adOneIcon and adOneUrl.
                e.printStackTrace();
                break;
            }
        }
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and the first check
        // covers that before isConnected is called.
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.intertial_Splash));
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("").build();
        // Loading is asynchronous; the timer in onCreate later checks isLoaded and shows the ad
        // only if it is ready.
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {

            }
        });

    }


    public void loadSplashData() {
        if (isNetworkAvailable(getApplicationContext())) {
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest
                    (adsJsonUrl, new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            parseAdConfig(response);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            VolleyLog.e("ContentValues", "Error: " + error.getMessage());
                        }
                    });
            // The request is tagged with its URL in the shared queue. A failure is only logged,
            // which leaves StringHolder as it was.
            VolleySingleton.getInstance(getApplicationContext()).
                    addToRequestQueue(jsonArrayRequest, adsJsonUrl);

        } else
            Toast.makeText(getApplicationContext(), "Please check the internet connectivity",
                    Toast.LENGTH_SHORT).show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        loadInterstitialAd();
        loadSplashData();
        // Runs on the main thread after 5500 ms, whether or not the ad or the config has loaded.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The user left the splash before the delay ended.
                if (isDestroyed()) {
                    return;
                }
                Intent mainIntent = new Intent(SplashScreenActivity.this, StartHomeActivity.class);
                // The next screen is started before the interstitial is shown, so closing the ad
                // reveals the home screen rather than the splash.
                SplashScreenActivity.this.startActivity(mainIntent);
                try {
                    if (interstitialAd.isLoaded()) {
                        // Any exception from showing the ad is swallowed, so the handover still
                        // completes.
                        interstitialAd.show();
                    }
                } catch (Exception e) {
                    {

                    }
                }

                // Finishing removes the splash from the back stack, so pressing back on the home
                // screen does not return here.
                SplashScreenActivity.this.finish();
            }
        }, 5500);

    }
}
