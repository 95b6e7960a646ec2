/*
 * Shows a one-column list of videos fetched as a JSON array over the network, with bottom
 * navigation to the music and video player screens. onCreate wires the views, starts an
 * interstitial ad load and attaches an adapter backed by videoList. It then checks connectivity
 * and either shows a progress dialog or an alert whose OK button leads to StartHomeActivity. The
 * Volley request is queued after either branch: success appends parsed items to videoList and
 * refreshes the adapter, and both callbacks dismiss the progress dialog. Back navigation tries to
 * show the interstitial and then finishes.
 */
package com.pelnotra.hdvideoplayer.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pelnotra.hdvideoplayer.R;
import com.pelnotra.hdvideoplayer.VideoMusicApp;
import com.pelnotra.hdvideoplayer.activities.ads.AdsVideoAdapter;
import com.pelnotra.hdvideoplayer.activities.videoplayer.presenter.VideoPlayerMainActivity;
import com.pelnotra.hdvideoplayer.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrendingVideosActivity extends AppCompatActivity {
    BottomNavigationView bottomNavigation;
    RecyclerView recyclerView;
    ImageView backButton;
    private AdsVideoAdapter adapter;

    /**
     * The adapter is given this same list instance, and the response callback appends to it in
     * place, so reassigning the field would leave the adapter showing a stale list.
     */
    private List<VideoItem> videoList = new ArrayList<>();

    private InterstitialAd interstitialAd;

    private ProgressDialog progressDialog;

    /**
     * The null check and reset let this be called more than once. The success callback, the error
     * callback and onDestroy all call it, but only the first call dismisses anything. When no
     * dialog was created, as on the offline path, it does nothing.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Returns true as soon as any reported network is in the CONNECTED state. It returns false
     * when the service is unavailable, when the array is null or empty, or when no entry is
     * connected.
     */
    public boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null)
            return false;
        else {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
                        return true;
            }
            return false;
        }
    }




    /**
     * Builds a fresh InterstitialAd and starts loading it. Every listener callback is empty, so
     * the result of the load is only checked later, through isLoaded() in onBackPressed.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.intertial_ads));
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
        super.onBackPressed();
        // The ad is shown only if it has finished loading. Any exception is swallowed so that
        // finish() still runs.
        try {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        } catch (Exception ex) {
        }


        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trending_videos);
        bottomNavigation = (BottomNavigationView) findViewById(R.id.navigation2);
        // The current tab is selected before the listener is attached, so this call does not
        // trigger any navigation.
        bottomNavigation.setSelectedItemId(R.id.navigation_videoad);
        recyclerView = (RecyclerView) findViewById(R.id.list);
        backButton=(ImageView)findViewById(R.id.backPrss) ;



        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                // The back arrow goes through onBackPressed, so it shares the same ad attempt and
                // finish().
                TrendingVideosActivity.this.onBackPressed();

            }
        });

        loadInterstitialAd();
        // The adapter is attached while videoList is still empty; rows appear only after the
        // response arrives.
        adapter = new AdsVideoAdapter(this,videoList);
        recyclerView.setAdapter(adapter);
        // A span count of 1 makes the grid lay out items in a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));


        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {


            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                Intent intent=null;

                // Only the music and video items leave this screen. The trending item and any
                // other id fall to default and return true without navigating.
                switch (item.getItemId()) {
                    case R.id.navigation_music:
                        intent = new Intent(TrendingVideosActivity.this, MusicPlayerMainActivity.class);
                        break;
                    case R.id.navigation_video:
                        intent = new Intent(TrendingVideosActivity.this, VideoPlayerMainActivity.class);
                        break;
                    default: {
                        return true;
                    }
                }

                // FLAG_ACTIVITY_NO_HISTORY keeps the target out of the back stack once it is left.
                // Together with finish() and a zero transition, this makes the switch look like a
                // tab change.
                intent.setFlags((Intent.FLAG_ACTIVITY_NO_HISTORY));
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();
                return true;
            }
        });
        // With a network, a progress dialog is shown until a callback dismisses it. Without one,
        // the alert's OK button opens StartHomeActivity and finishes this screen. Errors while
        // building the alert are only printed.
        if (isNetworkAvailable(TrendingVideosActivity.this)) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        } else{
            try {
                AlertDialog alertDialog = new AlertDialog.Builder(TrendingVideosActivity.this).create();
                alertDialog.setTitle("Internet Connectivity Problem");
                alertDialog.setMessage("Internet Not Available, Turn On Your Internet Connection to watch Trending Videos");
                alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent(TrendingVideosActivity.this, StartHomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
                alertDialog.show();
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
            // The request is built and queued after either branch. On the offline path, the
            // dismissal in the callbacks finds no progress dialog and does nothing.
            JsonArrayRequest request = new JsonArrayRequest("https://cdn.example/videofolder/love.json",
                    new Response.Listener<JSONArray>() {
                        @Override public void onResponse(JSONArray response) {
                                // The dialog is dismissed before parsing starts, so it closes even
                                // if every element fails to parse.
                                dismissProgressDialog();
                            for (int i = 0; i < response.length(); i++) {
                                try {
                                    // Each element is parsed on its own. A missing url, name or
                                    // title key throws JSONException and skips only that element;
                                    // for example, [{url,name,title},{url,name}] adds one item.
                                    JSONObject obj = response.getJSONObject(i);


                                    VideoItem videoItem=new VideoItem();
                                    videoItem.setUrl(obj.getString("url"));
                                    videoItem.setName(obj.getString("name"));
                                    videoItem.setTitle(obj.getString("title"));
                                    videoList.add(videoItem);


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // A single notify call after the loop redraws the list once for the
                            // whole batch.
                            adapter.notifyDataSetChanged();

                        }
                    }, new Response.ErrorListener() {
                @Override public void onErrorResponse(VolleyError error) {
                    // On failure the error is logged and the dialog closed. The list stays empty
                    // and the user sees no message.
                    VolleyLog.d("TrendingVideosActivity", "Error: " + error.getMessage());
                    dismissProgressDialog();
                }
            });
            // The request goes on the shared queue held by VideoMusicApp.
            VideoMusicApp.getInstance().addToRequestQueue(request);
        }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a progress dialog that is still showing if the activity is destroyed before a
        // response arrives.
        dismissProgressDialog();
    }
}
