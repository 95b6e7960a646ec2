/*
 * Runs the video section's main screen: a two-page pager of folder and list fragments, a
 * navigation drawer, a bottom bar that switches to the music and trending sections, a toolbar
 * search and a native ad strip. onCreate builds the views and starts a VideoSortPresenter load,
 * whose result arrives in onVideosLoaded. That method stores the VideoDataHolder, narrows it to
 * the current search query if one is active, sorts the video map and pushes the data to whichever
 * fragments have registered through the setters. The search callback set in onCreateOptionsMenu
 * shares searchQuery, searchActive and videoData with onVideosLoaded, so a query typed before
 * loading is applied when the data arrives. Long-press actions and item taps from the fragments
 * come back through onItemAction and onVideoSelected.
 */
package com.pelnotra.hdvideoplayer.activities.videoplayer.presenter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.audiofx.AudioEffect;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.pelnotra.hdvideoplayer.R;
import com.pelnotra.hdvideoplayer.activities.MusicPlayerMainActivity;
import com.pelnotra.hdvideoplayer.activities.StartHomeActivity;
import com.pelnotra.hdvideoplayer.activities.TrendingVideosActivity;
import com.pelnotra.hdvideoplayer.activities.swipetabs.SavedListFragment.presenter.SavedListFragmentImpl;
import com.pelnotra.hdvideoplayer.activities.swipetabs.folderlistfragment.presenter.FolderListFragmentImpl;
import com.pelnotra.hdvideoplayer.activities.swipetabs.videolistFragement.presenter.ListFragmentImpl;
import com.pelnotra.hdvideoplayer.activities.utilsvideo.VideoMapSorter;
import com.pelnotra.hdvideoplayer.activities.utilsvideo.VideoFilter;
import com.pelnotra.hdvideoplayer.activities.utilsvideo.fileops.VideoFileOps;
import com.pelnotra.hdvideoplayer.activities.videoplayer.VideoPlayerActivity;
import com.pelnotra.hdvideoplayer.activities.videoplayer.adapter.PlayerPagerAdapter;
import com.pelnotra.hdvideoplayer.activities.videoplayer.callback.CallbackHolder;
import com.pelnotra.hdvideoplayer.activities.videoplayer.presenter.videos.VideoLoaderContract;
import com.pelnotra.hdvideoplayer.activities.videoplayer.presenter.videos.VideoSortPresenter;
import com.pelnotra.hdvideoplayer.activities.videoplayer.presenter.model.data.VideoDataHolder;
import com.pelnotra.hdvideoplayer.settings.SettingsNavigator;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Main screen of the video player: hosts the search module and the list/folder fragments.
 */
public class VideoPlayerMainActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener,View.OnClickListener,ObservableScrollViewCallbacks,CallbackHolder,VideoItemActionListener,VideoLoaderContract.OnVideosLoadedListener {
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    /**
     * Created in onCreate with the saved sort type, and also handed to VideoFileOps on delete and
     * rename.
     */
    VideoSortPresenter sortPresenter;
    ViewPager viewPager;
    ListFragmentImpl videoListFragment;
    SavedListFragmentImpl savedListFragment;
    FolderListFragmentImpl folderListFragment;
    /**
     * Last data from onVideosLoaded. It is null until the first load, which the refresh methods
     * and the search callback check for.
     */
    VideoDataHolder videoData;
    /**
     * Set by the search callback: true while the query has non-blank text, so onVideosLoaded
     * filters instead of restoring the full lists.
     */
    boolean searchActive;
    /**
     * Latest query text, kept even before data exists so onVideosLoaded can filter with it.
     */
    String searchQuery;
    /**
     * Reset to 0 when a touch ends or is cancelled.
     */
    int scrollOffset;
    VideoPlayerMainActivity mainInstance;
    BottomNavigationView bottomNavigation;
    LinearLayout settingsNavItem,equalizerNavItem;
    ActionBarDrawerToggle drawerToggle;
    ImageView seekIndicator1,seekIndicator2,navImage;
    TextView titleView,foldersTab,listTab;
    SharedPreferences settingsPrefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Holds at most one ad view; each loaded ad replaces its children.
     */
    LinearLayout nativeAdContainer;

    /**
     * Read from the default preferences key "sort_type", falling back to 3 when unset.
     */
    private int sortType;

    //To notify query submission to listener currently receiving search callbacks
    private SelectionCallback searchCallback;

    //For capturing user search query
    private SearchView searchView;

    /**
     * Binds the install ad's headline, call-to-action and icon to views from the inflated layout,
     * then calls setNativeAd last so the SDK registers views that are already assigned. The video
     * end callback only defers to the default behaviour.
     */
    private void populateInstallAd(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {

        nativeAppInstallAd.getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline_dialog));
        adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action_dialog));
        adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon_dialog));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        adView.getCallToActionView().setVisibility(View.VISIBLE);
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());

        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());

        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Populates a {@link NativeContentAdView} object with data from a given
     * {@link NativeContentAd}.
     *
     * @param nativeContentAd the object containing the ad's assets
     * @param adView          the view to be populated
     */
    private void populateContentAd(NativeContentAd nativeContentAd,
                                   NativeContentAdView adView) {

        // Set the headline view.
        adView.setHeadlineView(adView.findViewById(R.id.contentAdsTitle_dialog));

        // Set the call to action view.
        adView.setCallToActionView(adView.findViewById(R.id.contentAction_dialog));

        // Set the logo view.
        adView.setLogoView(adView.findViewById(R.id.contentAdsLogo_dialog));


        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        adView.getCallToActionView().setVisibility(View.VISIBLE);
        ((Button) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());


        // Content ads may come without a logo; the logo view is then hidden rather than left
        // blank.
        NativeAd.Image logoImage = nativeContentAd.getLogo();

        if (logoImage == null) {

            adView.getLogoView().setVisibility(View.GONE);

        } else {

            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());

            adView.getLogoView().setVisibility(View.VISIBLE);
        }


        // Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd);
    }

    /**
     * Requests one native ad using the unit id from the nativead string resource, accepting both
     * app install and content formats. Whichever format arrives is inflated into its own layout,
     * populated, and swapped into nativeAdContainer in place of any earlier ad. It is called on
     * create and on every tab tap, so each tap can replace the ad on show.
     */
    private void loadNativeAd()
    {
        AdLoader.Builder builder = new AdLoader.Builder(VideoPlayerMainActivity.this,getResources().getString(R.string.nativead));

        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                        .inflate(R.layout.nativebanner_installdialog, null);
                populateInstallAd(nativeAppInstallAd, adView);
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(adView);
            }
        });

        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                        .inflate(R.layout.nativebanner_contentdialog, null);
                populateContentAd(nativeContentAd, adView);
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(adView);
            }
        });

        // Any video assets in the ad start muted.
        builder.withNativeAdOptions(new NativeAdOptions.Builder()
                .setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build())
                .build());

        // A failed request is ignored, leaving the container's current contents in place.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());


    }


    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    scrollOffset=0;
    }
    /**
     * Configure search module provided via parameter
     *
     * @param searchItem
     */
    public void setupSearchView(MenuItem searchItem) {
        // The action view must be the support SearchView. It starts in its icon-only state until
        // the user expands it, and this activity receives both query and close events.
        searchView = (SearchView) searchItem.getActionView();
        searchView.setIconifiedByDefault(true);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
    }
    public void setSavedListFragment(SavedListFragmentImpl savedListFragment) {
        this.savedListFragment = savedListFragment;
    }

    public void setFolderListFragment(FolderListFragmentImpl folderListFragment) {
        this.folderListFragment = folderListFragment;
    }

    public void setVideoListFragment(ListFragmentImpl videoListFragment) {
        this.videoListFragment = videoListFragment;
    }

    /**
     * Assign search callback so that search metrics can be passed on dynamically for using it in search module.
     *
     * @param searchCallback
     */
    public void setSearchCallback(SelectionCallback searchCallback) {
        this.searchCallback = searchCallback;
    }

    /**
     * Interface callback for passing scanned videos to video player activity
     *
     * @param videoData
     */
    @Override
    public void onVideosLoaded(VideoDataHolder videoData) {
        // Keeps a reference to the holder itself, so later search callbacks work on this same
        // object.
        this.videoData = videoData;

        //Filter/update videos if search in progress
        if (searchActive) {
            // Filtering replaces the visible list and map with new ones built from getAllVideos
            // and getAllVideoMap, the collections a later restore copies from.
            videoData.setVideoList(VideoFilter.filterList(searchQuery, videoData.getAllVideos()));
            videoData.setVideoMap(VideoFilter.filterMap(searchQuery, videoData.getAllVideoMap()));
        } else //Otherwise restore the full, unfiltered data
        {
            // Without a search, the visible list and map are emptied and refilled in place from
            // the full collections, keeping the same container objects.
            if (this.videoData.getVideoList() != null)
                this.videoData.getVideoList().clear();
            this.videoData.getVideoList().addAll(this.videoData.getAllVideos());

            if (this.videoData.getVideoMap() != null)
                this.videoData.getVideoMap().clear();
            this.videoData.getVideoMap().putAll(this.videoData.getAllVideoMap());
        }

        //Sort latest map
        videoData.setVideoMap(VideoMapSorter.sort(videoData.getVideoMap()));

        //Push updated data to the fragments
        refreshFolderList();
        // The map is sorted after either branch, so the fragments get a sorted map. The folder
        // list is refreshed first, then the video list and the saved list; each refresh skips a
        // fragment that has not registered yet.
        refreshVideoList();
        refreshSavedList();
    }

    /**
     * Interface method for passing on action had on a particular video player element. Handles video element actions
     * such as Delete, Rename or Share.
     *
     * @param itemName
     * @param buttonId
     */
    @Override
    public void onItemAction(String itemName, int buttonId) {
        // Both hold the rename split of the file name; only the rename case uses them.
        String name, extension;

        //Perform operation as indicated by menu item
        switch (buttonId) {
            case R.id.long_press_menu_delete: {
                // The item's position comes from the videoPositions map keyed by the same itemName
                // the caller passed in.
                VideoFileOps.deleteVideo(this, itemName, videoData.getVideoPositions().get(itemName), sortPresenter);
                break;
            }

            case R.id.long_press_menu_rename: {

                String file = videoData.getVideoNames().get(itemName);
                // Splits at the last dot, e.g. "clip.final.mp4" gives name "clip.final" and
                // extension ".mp4". A dot at index 0, as in ".mp4", or no dot at all keeps the
                // whole string as the name with an empty extension.
                int dotPos = file.lastIndexOf('.');
                if (dotPos > 0) {
                    name = file.substring(0, dotPos);
                    extension = file.substring(dotPos, file.length());
                } else {
                    name = file;
                    extension = "";
                }
                //Perform rename operation on video
                VideoFileOps.renameVideo(this, name, itemName, extension, videoData.getVideoPositions().get(itemName), sortPresenter);
                break;
            }

            // Sharing only needs the item key; no position or presenter is passed.
            case R.id.long_press_menu_share: {

                VideoFileOps.shareVideo(this, itemName);
                break;
            }
        }
    }

    /**
     * Search view closed; default close handling is kept.
     */
    @Override
    public boolean onClose() {
        // Returning false lets the SearchView run its default close behaviour.
        return false;
    }

    /**
     * Callback for notifying submitted search query to search module in main activity
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning true marks the submit as handled, so the SearchView does not run its default
        // search action.
        searchCallback.onSelected(query);
        return true;
    }

    @Override
    protected void attachBaseContext(Context baseContext) {
        // Wraps the base context so Calligraphy can apply its font settings to views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(baseContext));
    }

    @Override
    public void onDownMotionEvent() {

    }

    /**
     * Callback for notifying updated search text to search module in main activity
     */
    @Override
    public boolean onQueryTextChange(String query) {
        // Every text change re-runs the filter and the fragment refresh, the same as a submit.
        searchCallback.onSelected(query);
        return true;
    }
    @Override
    public void onVideoSelected(String itemPath) {
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        // VideoPlayerActivity receives the path under the "selectedvideo" extra key.
        intent.putExtra("selectedvideo", itemPath);
        startActivity(intent);
    }

    /**
     * The refresh methods do nothing until the fragment has registered through its setter and
     * onVideosLoaded has supplied data.
     */
    public void refreshVideoList() {
        //Communicate with video list fragment
        if (videoListFragment != null && videoData != null)
            videoListFragment.updateVideos(videoData);
    }

    public void refreshSavedList() {
        //Communicate with saved list fragment
        if (savedListFragment != null && videoData != null)
            savedListFragment.updateSavedVideos(videoData);
    }

    public void refreshFolderList() {
        //Communicate with folder list fragment
        if (folderListFragment != null && videoData != null)
            folderListFragment.updateFolders(videoData);
    }

    public VideoPlayerMainActivity getMainInstance() {
        return mainInstance;
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Otherwise it starts StartHomeActivity and finishes
        // this screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {

            Intent intent = new Intent(this, StartHomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();


      // Settings opens through SettingsNavigator, after which the drawer closes and this screen
      // finishes.
      if (id == R.id.nav_settings) {

            SettingsNavigator.openSettings(this);
            drawerLayout.closeDrawer(GravityCompat.START);

            finish();

        }
            else if (id == R.id.equilizer_video) {
            // Opens the system audio effect control panel with request code 100.
            Intent intent = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
            startActivityForResult(intent, 100);
            drawerLayout.closeDrawer(GravityCompat.START);

        }



    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainInstance = new VideoPlayerMainActivity();
        setContentView(R.layout.activity_video_player_main);

        // Stores "VideoSetting" under "playersetting" in the private SETTING_PREF file each time
        // this screen is created. apply() commits it in the background.
        settingsPrefs=getApplicationContext().getSharedPreferences("SETTING_PREF", Context.MODE_PRIVATE);
        prefsEditor=settingsPrefs.edit();
        prefsEditor.putString("playersetting","VideoSetting");
        prefsEditor.apply();


        nativeAdContainer=(LinearLayout)findViewById(R.id.native_ad_container);

        // Called only after nativeAdContainer is found, since the load callbacks add views to it.
        loadNativeAd();
        titleView = (TextView) findViewById(R.id.title_video);
        foldersTab = (TextView) findViewById(R.id.tab_folders);
        listTab = (TextView) findViewById(R.id.tab_list);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        seekIndicator1 = (ImageView) findViewById(R.id.seek1);
        seekIndicator2 = (ImageView) findViewById(R.id.seek2);
        navImage = (ImageView) findViewById(R.id.nav_image);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);

        bottomNavigation=(BottomNavigationView)findViewById(R.id.navigation1);

        // Marks the video item as selected before the listener is attached, so this initial
        // selection does not trigger a section switch.
        bottomNavigation.setSelectedItemId(R.id.navigation_video);

        // Starts with the list tab highlighted, matching the page shown once the adapter is set.
        foldersTab.setAlpha(0.7f);
        listTab.setAlpha(1f);

        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                switch (item.getItemId())
                {
                    // Switching section starts the other activity with no transition animation and
                    // finishes this one. Any other item, including the video item, just reports
                    // itself selected.
                    case R.id.navigation_music:
                        Intent intent=new Intent(VideoPlayerMainActivity.this,MusicPlayerMainActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        finish();
                        return true;
                    case R.id.navigation_videoad:
                        Intent intent1=new Intent(VideoPlayerMainActivity.this,TrendingVideosActivity.class);
                        startActivity(intent1);
                        overridePendingTransition(0, 0);
                        finish();
                        return true;
                }
                return true;
            }


        });

        navImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);

            }
        });

        foldersTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab taps also request a fresh ad before changing page.
                loadNativeAd();
                viewPager.setCurrentItem(0);
            }
        });

        listTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNativeAd();
                viewPager.setCurrentItem(1);
            }
        });




        setSupportActionBar(toolbar);

        viewPager.setCurrentItem(0);
        // Creating The PagerAdapter
        CharSequence titles[] = {"", ""};
        // Page changes show the indicator under the chosen tab and dim the other tab to 0.7 alpha.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    seekIndicator1.setVisibility(View.VISIBLE);
                    seekIndicator2.setVisibility(View.INVISIBLE);
                    foldersTab.setAlpha(1f);
                    listTab.setAlpha(0.7f);
                } else if (position == 1) {
                    seekIndicator2.setVisibility(View.VISIBLE);
                    seekIndicator1.setVisibility(View.INVISIBLE);
                    foldersTab.setAlpha(0.7f);
                    listTab.setAlpha(1f);
                }
            }
        });

        //Add adapter that manages video tabs
        PlayerPagerAdapter pagerAdapter = new PlayerPagerAdapter(getSupportFragmentManager(), titles);

        // Assigning the Adapter to the ViewPager
        viewPager.setAdapter(pagerAdapter);
        // Opens on the list page, position 1 of PlayerPagerAdapter.
        viewPager.setCurrentItem(1);

        // The drawer listeners set above only read drawerLayout when invoked, by which point it is
        // assigned here.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);



        setTitle("");

        // The toggle becomes the drawer's listener, and syncState aligns its indicator with the
        // drawer's current open state.
        drawerToggle = new ActionBarDrawerToggle(this,drawerLayout,R.drawable.drawer_button,R.string.navigation_drawer_open,R.string.navigation_drawer_close);
        drawerToggle.setDrawerIndicatorEnabled(true);
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

         settingsNavItem = (LinearLayout)findViewById(R.id.nav_settings);
         equalizerNavItem = (LinearLayout) findViewById(R.id.equilizer_video);

        // Both items route to this activity's onClick, which tells them apart by view id.
        settingsNavItem.setOnClickListener(this);
        equalizerNavItem.setOnClickListener(this);


        sortType = PreferenceManager.getDefaultSharedPreferences(this).getInt("sort_type", 3);
        sortPresenter = new VideoSortPresenter(this, sortType);
        // Starts the video load with this activity as the listener, so the result lands in
        // onVideosLoaded.
        sortPresenter.loadVideos(this);



    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The search view gets its listeners here and the callback a few lines later in the same
        // call, so query events have a receiver once the menu is shown.
        getMenuInflater().inflate(R.menu.menu_main2, menu);
        setupSearchView(menu.findItem(R.id.action_search1));
        // Adds another "Search" item that reuses the same SearchView as its collapsible action
        // view, always shown with its icon.
        menu.add("Search")
                .setIcon(getResources().getDrawable(R.drawable.search_top))
                .setActionView(searchView)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        // Also sets the search drawable on the item at index 0.
        menu.getItem(0).setIcon(ContextCompat.getDrawable(this, R.drawable.search_top));
        setSearchCallback(new SelectionCallback() {
            @Override
            public void onSelected(String queryString) {

                // A blank or whitespace-only query turns search off and refills the visible list
                // and map in place from the full collections. Any other text filters them into new
                // collections. Either way the query and flag are recorded even when no data has
                // loaded yet.
                searchQuery = queryString;
                if (queryString.trim().equals("")) {
                    searchActive = false;

                    // Before onVideosLoaded there is no data yet; it applies the query on arrival.
                    if (videoData == null)
                        return;
                    videoData.getVideoList().clear();
                    videoData.getVideoList().addAll(videoData.getAllVideos());

                    videoData.getVideoMap().clear();
                    videoData.getVideoMap().putAll(videoData.getAllVideoMap());
                } else {
                    searchActive = true;
                    if (videoData == null)
                        return;
                    videoData.setVideoList(VideoFilter.filterList(queryString, videoData.getAllVideos()));
                    videoData.setVideoMap(VideoFilter.filterMap(queryString, videoData.getAllVideoMap()));
                }

                //Create a sorted copy of retrieved video map
                videoData.setVideoMap(VideoMapSorter.sort(videoData.getVideoMap()));

                //Notify interested components about updated/sorted map
                if (videoListFragment != null)
                    videoListFragment.updateVideos(videoData);
                // Same refresh as the refresh methods, after re-sorting, but in list, folder,
                // saved order.
                if (folderListFragment != null)
                    folderListFragment.updateFolders(videoData);
                if (savedListFragment != null)
                    savedListFragment.updateSavedVideos(videoData);
            }
        });

        // Returning true makes the menu show.
        return true;
    }


}
