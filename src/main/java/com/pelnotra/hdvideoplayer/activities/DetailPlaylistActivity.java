/*
 * Shows the songs of either one stored playlist or one of three auto playlists (last added,
 * recent, top tracks), chosen by the intent's action string. onCreate maps each action to a
 * Runnable, and setupReorder runs the matching one. The Runnable starts an AsyncTask that builds a
 * SongsListAdapter on a worker thread and hands it to setupList on the main thread. setupReorder
 * runs at once, or after the Lollipop enter transition ends when the intent asks for transitions.
 * The popup menu and the toolbar menu share one handler, which deletes a stored playlist or clears
 * an auto playlist and then finishes with RESULT_OK.
 */
package com.pelnotra.hdvideoplayer.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.PopupMenu;
import android.transition.Transition;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.hdvideoplayer.R;
import com.pelnotra.hdvideoplayer.adapters.SongsListAdapter;
import com.pelnotra.hdvideoplayer.dataloaders.LastAddedLoader;
import com.pelnotra.hdvideoplayer.dataloaders.PlaylistLoader;
import com.pelnotra.hdvideoplayer.dataloaders.PlaylistSongLoader;
import com.pelnotra.hdvideoplayer.dataloaders.SongRepository;
import com.pelnotra.hdvideoplayer.dataloaders.TopTracksLoader;
import com.pelnotra.hdvideoplayer.listeners.SimpleTransitionListener;
import com.pelnotra.hdvideoplayer.model.Song;
import com.pelnotra.hdvideoplayer.utils.MusicUtils;
import com.pelnotra.hdvideoplayer.widgets.DividerItemDecoration;
import com.pelnotra.hdvideoplayer.widgets.DragSortRecycler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DetailPlaylistActivity extends MusicBaseActivity implements PopupMenu.OnMenuItemClickListener, com.afollestad.appthemeengine.customizers.ATEToolbarCustomizer {
    /**
     * Assigned on a worker thread inside each task's doInBackground and read on the main thread by
     * setupList, onItemMoved and onMetaChanged; it stays null until a task has run.
     */
    private SongsListAdapter songAdapter;
    /**
     * Set only by LoadPlaylistTask from the "playlist_id" extra, so it stays 0 for the auto
     * playlists; confirmDelete and the member move read it.
     */
    private long playlistId;
    /**
     * The intent action; it is both the key into actionMap and the test that separates a stored
     * playlist ("navigate_playlist") from the auto ones.
     */
    private String action;
    /**
     * Filled in onCreate before setupReorder runs; an action with no entry gets no loader, so the
     * list stays empty and no drag support is added.
     */
    private HashMap<String, Runnable> actionMap = new HashMap<>();
    private RecyclerView recyclerView;

    /**
     * Gives the inner task and Runnable classes a Context without qualifying the outer this.
     */
    private AppCompatActivity activity = this;
    /**
     * Read from the "activity_transition" extra before setupReorder starts any task, because every
     * task passes it to the adapter it builds.
     */
    private boolean transitionEnabled;
    private ImageView blurImage;
    private TextView nameView;
    private View foregroundView;
    private ImageView manageButton;

    /**
     * Universal Image Loader caches the header image in memory, falls back to playlist_thumb when
     * loading fails, and clears the view first so an earlier image is not left showing.
     */
    private void loadThumbnail(String uri) {
        ImageLoader.getInstance().displayImage(uri, blurImage,
                new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnFail(R.drawable.playlist_thumb).resetViewBeforeLoading(true).build());
    }

    /**
     * Fills the header from the "playlist_name", "foreground_color" and "album_id" extras; the
     * extras bundle must be present or this throws.
     */
    private void populateHeader() {
        nameView.setText(getIntent().getExtras().getString("playlist_name"));
        foregroundView.setBackgroundColor(getIntent().getExtras().getInt("foreground_color"));
        loadThumbnail(MusicUtils.getAlbumArtUri(getIntent().getExtras().getLong
                ("album_id")).toString());
    }

    /**
     * Starts the asynchronous load for the current action and then attaches drag sorting right
     * away, usually before the adapter exists. DragSortRecycler must be registered as decoration,
     * touch listener and scroll listener, with drags starting from the R.id.reorder handle view.
     */
    private void setupReorder() {
        Runnable toRun = actionMap.get(action);
        if (toRun != null) {
            toRun.run();
            DragSortRecycler reorder = new DragSortRecycler();
            reorder.setViewHandleId(R.id.reorder);
            reorder.setOnItemMovedListener(new DragSortRecycler.OnItemMovedListener() {
                @Override
                public void onItemMoved(int from, int to) {
                    // Move the song in the list, then store the new order in the playlist
                    Song song = songAdapter.getSongAt(from);
                    // The song is removed before it is inserted, so `to` is an index into the
                    // shortened list.
                    songAdapter.removeSongAt(from);
                    songAdapter.addSongTo(to, song);
                    // Redraws every row rather than animating the single move.
                    songAdapter.notifyDataSetChanged();
                    // The stored playlist order is moved by position, so the adapter list must
                    // stay in the same order as the playlist members. Auto playlists store none.
                    if (action.equals("navigate_playlist")) {
                        MediaStore.Audio.Playlists.Members.moveItem(getContentResolver(), playlistId,
                                from, to);
                    }
                }
            });
            recyclerView.addItemDecoration(reorder);
            recyclerView.addOnItemTouchListener(reorder);
            recyclerView.addOnScrollListener(reorder.getScrollListener());
        }
    }

    /**
     * The "" argument only satisfies execute; doInBackground ignores its parameters.
     */
    private Runnable lastAddedRunner = new Runnable() {
        @Override
        public void run() {
            new LastAddedTask().execute("");
        }
    };

    /**
     * Holds list loading back until the window enter transition has finished.
     */
    private class TransitionEndListener extends SimpleTransitionListener {

        @Override
        public void onTransitionStart(Transition transition) {
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void onTransitionEnd(Transition transition) {
            // The return transition can be the same object; leaving must not load again.
            transition.removeListener(this);
            setupReorder();
        }
    }

    /**
     * The raw AsyncTask type makes the result an Object, so onPostExecute casts it back to String.
     * doInBackground queries LastAddedLoader and builds the adapter off the main thread, and
     * onPostExecute attaches it on the main thread.
     */
    private class LastAddedTask extends AsyncTask {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Object... params) {
            List<Song> songList = LastAddedLoader.getLastAddedSongs(activity);
            songAdapter = new SongsListAdapter(activity, songList,
                    true, transitionEnabled);
            songAdapter.setPlaylistId(playlistId);
            return "Executed";
        }

        @Override
        protected void onPostExecute(Object o) {
            onLoaded((String) o);
        }


        protected void onLoaded(String result) {
            setupList();
        }

    }

    private Runnable recentRunner = new Runnable() {
        @Override
        public void run() {
            new RecentTracksTask().execute("");
        }
    };

    /**
     * Same flow as LastAddedTask, but the songs come from a TopTracksLoader cursor with the
     * RecentSongs query, converted by SongRepository.getSongsForCursor.
     */
    private class RecentTracksTask extends AsyncTask {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Object... params) {
            TopTracksLoader recentStore = new TopTracksLoader(activity, TopTracksLoader.QueryType.RecentSongs);
            ArrayList<Song> recentList = SongRepository.getSongsForCursor(recentStore.getCursor());
            songAdapter = new SongsListAdapter(activity, recentList,
                    true, transitionEnabled);
            songAdapter.setPlaylistId(playlistId);
            return "Executed";
        }

        @Override
        protected void onPostExecute(Object o) {
            onLoaded((String) o);
        }

        protected void onLoaded(String result) {
            setupList();
        }

    }

    private Runnable topTracksRunner = new Runnable() {
        @Override
        public void run() {
            new TopTracksTask().execute("");
        }
    };

    /**
     * Same flow as RecentTracksTask, using the TopTracks query instead of RecentSongs.
     */
    private class TopTracksTask extends AsyncTask {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Object... params) {
            TopTracksLoader topTracksStore = new TopTracksLoader(activity, TopTracksLoader.QueryType.TopTracks);
            ArrayList<Song> topTracksList = SongRepository.getSongsForCursor(topTracksStore.getCursor());
            songAdapter = new SongsListAdapter(activity, topTracksList, true,
                    transitionEnabled);
            songAdapter.setPlaylistId(playlistId);
            return "Executed";
        }

        @Override
        protected void onPostExecute(Object o) {
            onLoaded((String) o);
        }


        protected void onLoaded(String result) {
            setupList();
        }

    }

    private Runnable playlistRunner = new Runnable() {
        @Override
        public void run() {
            new LoadPlaylistTask().execute("");
        }
    };

    /**
     * The only task that sets playlistId, reading it on the worker thread before building the
     * adapter; the later delete and member moves depend on that value.
     */
    private class LoadPlaylistTask extends AsyncTask {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Object... params) {
            playlistId = getIntent().getExtras().getLong("playlist_id");
            List<Song> songList = PlaylistSongLoader.getSongsInPlaylist(activity, playlistId);
            songAdapter = new SongsListAdapter(activity, songList, true, transitionEnabled);
            songAdapter.setPlaylistId(playlistId);
            return "Executed";
        }

        @Override
        protected void onPostExecute(Object o) {
            onLoaded((String) o);
        }

        protected void onLoaded(String result) {
            setupList();
        }

    }

    /**
     * The order matters: actionMap, recyclerView and transitionEnabled must all be set before
     * setupReorder can run, either directly or from the transition listener.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist_detail);

        action = getIntent().getAction();

        manageButton = (ImageView) findViewById(R.id.manage_playlist);
        manageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(v);
            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // A tap on the up arrow arrives as android.R.id.home in onOptionsItemSelected and is
        // routed to the back action.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);

        actionMap.put("navigate_playlist_lastadded", lastAddedRunner);
        actionMap.put("navigate_playlist_recent", recentRunner);
        actionMap.put("navigate_playlist_toptracks", topTracksRunner);
        actionMap.put("navigate_playlist", playlistRunner);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        blurImage = (ImageView) findViewById(R.id.blurFrame);
        nameView = (TextView) findViewById(R.id.name);
        foregroundView = findViewById(R.id.foreground);
        // A vertical list; the divider in setupList is built for the same orientation.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        populateHeader();

        transitionEnabled = getIntent().getBooleanExtra("activity_transition", false);
        // Window enter transitions exist only from Lollipop on, so older devices load immediately
        // even when the extra asks for a transition.
        if (transitionEnabled && MusicUtils.isLollipop()) {
            getWindow().getEnterTransition().addListener(new TransitionEndListener());
        } else {
            setupReorder();
        }
    }

    /**
     * Called once per task, after its adapter exists. With transitions on, the divider decoration
     * is added 250 ms after the adapter is set; otherwise it is added immediately.
     */
    private void setupList() {
        recyclerView.setAdapter(songAdapter);
        if (transitionEnabled && MusicUtils.isLollipop()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.addItemDecoration(new DividerItemDecoration(activity,
                            LinearLayoutManager.VERTICAL, R.drawable.item_divider_white));
                }
            }, 250);
        } else {
            recyclerView.addItemDecoration(new DividerItemDecoration(activity,
                    LinearLayoutManager.VERTICAL, R.drawable.item_divider_white));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_playlist_detail, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // A stored playlist shows Delete and hides Clear. An auto playlist hides Delete and titles
        // Clear from the header, so a header reading "Top Tracks" gives "Clear Top Tracks".
        if (action.equals("navigate_playlist")) {
            menu.findItem(R.id.action_delete_playlist).setVisible(true);
            menu.findItem(R.id.action_clear_auto_playlist).setVisible(false);
        } else {
            menu.findItem(R.id.action_delete_playlist).setVisible(false);
            menu.findItem(R.id.action_clear_auto_playlist).
                    setTitle("Clear " + nameView.getText().toString());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Opened by the manage button; it inflates the same menu resource as the toolbar and routes
     * clicks to onMenuItemClick.
     */
    public void showMenu(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.setOnMenuItemClickListener(this);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_playlist_detail, popup.getMenu());
        popup.show();
    }

    /**
     * Confirming deletes the playlist with id playlistId, returns RESULT_OK with an empty intent
     * and closes; Cancel only dismisses the dialog.
     */
    private void confirmDelete() {
        new MaterialDialog.Builder(this)
                .title("Delete playlist?")
                .content("Are you sure you want to delete playlist "
                        + nameView.getText().toString() + " ?")
                .positiveText("Delete")
                .negativeText("Cancel")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                        PlaylistLoader.deletePlaylist(DetailPlaylistActivity.this, playlistId);
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Each auto action clears its own store. Any other action clears nothing, yet still finishes
     * with RESULT_OK.
     */
    private void clearAutoPlaylist() {
        switch (action) {
            case "navigate_playlist_lastadded":
                MusicUtils.clearLastAdded(this);
                break;
            case "navigate_playlist_recent":
                MusicUtils.clearRecent(this);
                break;
            case "navigate_playlist_toptracks":
                MusicUtils.clearTopTracks(this);
                break;
        }
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public int getLightToolbarMode() {
        return 2;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete_playlist:
                confirmDelete();
                break;
            case R.id.action_clear_auto_playlist:
                clearAutoPlaylist();
                break;
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The toolbar's menu items and its home button take the same path as the popup's.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return onMenuItemClick(item);
    }

    @Override
    public int getToolbarColor() {
        return 0;
    }

    /**
     * Lets the base class handle the change first, then redraws every row; this is skipped while
     * no task has built the adapter yet.
     */
    @Override
    public void onMetaChanged() {
        super.onMetaChanged();
        if (songAdapter != null)
            songAdapter.notifyDataSetChanged();
    }
}
