/*
 * Searches the local music library as the user types and lists songs, albums and artists under
 * header strings in a RecyclerView. Each change to the query cancels any running SearchTask and
 * submits a new one to a single-thread executor, so searches run one at a time off the main thread
 * and their results reach MediaListAdapter on the main thread. The query field is shared state: it
 * stops repeat searches for the same text, and it is what gets saved to search history when the
 * user submits or touches the list. The search view in the menu is opened at creation, and
 * collapsing it closes the activity.
 */
package com.pelnotra.hdvideoplayer.activities;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pelnotra.hdvideoplayer.R;
import com.pelnotra.hdvideoplayer.adapter.MediaListAdapter;
import com.pelnotra.hdvideoplayer.loader.AlbumRepository;
import com.pelnotra.hdvideoplayer.loader.ArtistRepository;
import com.pelnotra.hdvideoplayer.dataloaders.SongRepository;
import com.pelnotra.hdvideoplayer.model.Album;
import com.pelnotra.hdvideoplayer.model.Artist;
import com.pelnotra.hdvideoplayer.model.Song;
import com.pelnotra.hdvideoplayer.provider.SearchHistoryStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SearchMusicActivity extends MusicBaseActivity implements SearchView.OnQueryTextListener, View.OnTouchListener {
    /**
     * One worker thread, so a new search waits for the previous one to return instead of running
     * alongside it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private MediaListAdapter adapter;
    private SearchView searchView;
    private InputMethodManager inputMethodManager;
    private RecyclerView recyclerView;

    /**
     * Last query acted on; each new text is compared with it so the same text does not start a
     * second search.
     */
    private String query;
    private List<Object> results = Collections.emptyList();
    /**
     * The search in flight, or null when none is running; it is cancelled when the text changes
     * and reset to null when its results arrive.
     */
    private AsyncTask searchTask = null;

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Runs the search first so the query field holds the submitted text before it is stored in
        // history.
        onQueryTextChange(query);
        saveSearchAndHideKeyboard();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Repeated callbacks with unchanged text return here without cancelling the running
        // search.
        if (query.equals(this.query)) {
            return true;
        }

        if (searchTask != null) {
            // cancel(false) does not interrupt the worker. The task checks isCancelled() between
            // repository calls, and AsyncTask skips onPostExecute for a cancelled task, so stale
            // results never replace newer ones.
            searchTask.cancel(false);
            searchTask = null;
        }

        this.query = query;
        // Whitespace-only text such as "   " trims to empty, so it clears the list instead of
        // searching.
        if (this.query.trim().equals("")) {
            results.clear();
            adapter.setItems(results);
            adapter.notifyDataSetChanged();
        } else {
            searchTask = new SearchTask().executeOnExecutor(executor, new String[]{this.query});
        }
        return true;
    }

    public void saveSearchAndHideKeyboard() {
        // searchView is set only in onCreateOptionsMenu, so a touch before the menu exists neither
        // hides the keyboard nor saves history.
        if (searchView != null) {
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
            }

            // Dropping focus keeps the soft keyboard from reopening on the search field.
            searchView.clearFocus();

            SearchHistoryStore.getInstance(this).addSearchQuery(query);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Touching the results keeps the query and hides the keyboard.
        recyclerView.setOnTouchListener(this);

        adapter = new MediaListAdapter(this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        searchView = (SearchView) MenuItemCompat.getActionView(menu
                .findItem(R.id.menu_search));
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getString(R.string.search_library));

        // Both calls keep the search field expanded with its text box showing, rather than
        // collapsed to an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);

        MenuItemCompat.setOnActionExpandListener(menu.findItem(R.id.menu_search),
                new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        // Collapsing the search action view closes the screen; returning false
                        // rejects the collapse itself.
                        finish();
                        return false;
                    }
                });

        // Opens the search field as soon as the menu is built so typing can start at once.
        menu.findItem(R.id.menu_search).expandActionView();
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    protected void onDestroy() {
        // Only a task that is still pending or running is cancelled; shutdown then stops the
        // executor from taking new work.
        if (searchTask != null && searchTask.getStatus() != AsyncTask.Status.FINISHED) {
            searchTask.cancel(false);
        }
        executor.shutdown();
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returns true without calling super, so the menu is always shown.
        return true;
    }

    @SuppressWarnings("unchecked")
    private class SearchTask extends AsyncTask {

        ArrayList<Object> searchAll(String... params) {
            // A capacity of 27 holds the largest result: 10 songs, 7 albums and 7 artists, plus
            // three headers.
            ArrayList<Object> aggregatedResults = new ArrayList<>(27);
            List<Song> songResults = SongRepository.searchSongs(SearchMusicActivity.this, params[0], 10);
            // A group's header string is added only when the group has rows, so the adapter gets
            // each header followed by its items; for example, 2 songs and 1 artist give [songs
            // header, song, song, artists header, artist].
            if (!songResults.isEmpty()) {
                aggregatedResults.add(getString(R.string.songs));
                aggregatedResults.addAll(songResults);
            }
            if (isCancelled()) {
                // Returning null after a cancel skips the remaining repository queries, and
                // deliverResults ignores null.
                return null;
            }
            List<Album> albumResults = AlbumRepository.searchAlbums(SearchMusicActivity.this, params[0], 7);
            if (!albumResults.isEmpty()) {
                aggregatedResults.add(getString(R.string.albums));
                aggregatedResults.addAll(albumResults);
            }
            if (isCancelled()) {
                return null;
            }
            List<Artist> artistResults = ArtistRepository.searchArtists(SearchMusicActivity.this, params[0], 7);
            if (!artistResults.isEmpty()) {
                aggregatedResults.add(getString(R.string.artists));
                aggregatedResults.addAll(artistResults);
            }
            // When every group is empty, the list holds a single "nothing found" string, so the
            // adapter shows a message instead of an empty view.
            if (aggregatedResults.size() == 0) {
                aggregatedResults.add(getString(R.string.nothing_found));
            }
            return aggregatedResults;
        }

        private void deliverResults(ArrayList<Object> results) {
            super.onPostExecute(results);

            // Cleared so the next text change does not try to cancel a task that has already
            // finished.
            searchTask = null;

            if (results != null) {
                adapter.setItems(results);

                adapter.notifyDataSetChanged();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The String array passed to executeOnExecutor arrives here, and only its first
            // element, the query, is read.
            return searchAll((String[]) params);
        }

        @Override
        protected void onPostExecute(Object results) {
            deliverResults((ArrayList<Object>) results);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        saveSearchAndHideKeyboard();
        // Returning false lets the RecyclerView still handle the touch, so scrolling keeps
        // working.
        return false;
    }
}
