/*
 * Builds the music hub: a list of playlist rows, bottom navigation to the video hub and trending
 * videos, and a menu for search and settings. Each onResume starts LoadPlaylistsTask, which loads
 * songs on a background thread for last added, recently played, top tracks and each device
 * playlist. Each list becomes a ready DetailPlaylistActivity intent with a header colour.
 * onPostExecute gives those intents to a new PlaylistAdapter, which shows each intent's
 * playlist_name and starts that intent on click, so the intents themselves are the row data.
 */
package com.pelnotra.hdvideoplayer.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnotra.hdvideoplayer.R;
import com.pelnotra.hdvideoplayer.activities.videoplayer.presenter.VideoPlayerMainActivity;
import com.pelnotra.hdvideoplayer.dataloaders.LastAddedLoader;
import com.pelnotra.hdvideoplayer.dataloaders.PlaylistLoader;
import com.pelnotra.hdvideoplayer.dataloaders.PlaylistSongLoader;
import com.pelnotra.hdvideoplayer.dataloaders.SongRepository;
import com.pelnotra.hdvideoplayer.dataloaders.TopTracksLoader;
import com.pelnotra.hdvideoplayer.model.Playlist;
import com.pelnotra.hdvideoplayer.model.Song;
import com.pelnotra.hdvideoplayer.settings.SettingsNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * The music hub: the three auto playlists and the device's playlists, each row opening
 * DetailPlaylistActivity with the intent built for it.
 */
public class MusicPlayerMainActivity extends MusicBaseActivity {
    /**
     * Header colours handed to DetailPlaylistActivity, row after row.
     */
    private static final int[] COLORS = {0xff3f51b5, 0xffe91e63, 0xff009688, 0xffff9800};
    /**
     * Set in onCreate and given a new adapter by every finished load; onCreate runs before
     * onResume starts any load, so it is never null there.
     */
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_main);

        // Records that the music player is the last player used, for settings' back.
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("SETTING_PREF", Context.MODE_PRIVATE).edit();
        editor.putString("playersetting", "MusicSetting");
        editor.apply();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        BottomNavigationView bottomNavigation = findViewById(R.id.navigation1);
        // The music item is selected before the listener is attached, so this setup cannot trigger
        // navigation.
        bottomNavigation.setSelectedItemId(R.id.navigation_music);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_video:
                        startActivity(new Intent(MusicPlayerMainActivity.this, VideoPlayerMainActivity.class));
                        break;
                    case R.id.navigation_videoad:
                        startActivity(new Intent(MusicPlayerMainActivity.this, TrendingVideosActivity.class));
                        break;
                    // Any other item, the music item included, leaves this screen open; returning
                    // true still marks it selected.
                    default:
                        return true;
                }
                // With no transition animation the switch looks like a tab change, and finish
                // removes this hub so back does not return to it.
                overridePendingTransition(0, 0);
                finish();
                return true;
            }
        });
    }

    /**
     * Reloads the list each time the hub comes back, since plays, clears and deletes change it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A new task starts on every resume; a task still running from an earlier resume also sets
        // its own adapter when it finishes.
        new LoadPlaylistsTask().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_music_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                startActivity(new Intent(this, SearchMusicActivity.class));
                return true;
            case R.id.action_settings:
                // Settings' back opens a new hub, as it does for the video hub.
                SettingsNavigator.openSettings(this);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The intent for one row; album_id is the album of the list's first song, 0 when empty.
     */
    private Intent playlistIntent(String action, String name, List<Song> songs) {
        // Example: an empty Top tracks list gives album_id 0L; otherwise the albumId of the list's
        // first song is passed.
        return new Intent(this, DetailPlaylistActivity.class).setAction(action)
                .putExtra("playlist_name", name)
                .putExtra("album_id", songs.isEmpty() ? 0L : songs.get(0).albumId);
    }

    private class LoadPlaylistsTask extends AsyncTask<Void, Void, List<Intent>> {
        @Override
        protected List<Intent> doInBackground(Void... params) {
            // Every loader call below runs on this background thread, not the main thread.
            MusicPlayerMainActivity context = MusicPlayerMainActivity.this;
            List<Intent> rows = new ArrayList<>();
            rows.add(playlistIntent("navigate_playlist_lastadded", getString(R.string.last_added),
                    LastAddedLoader.getLastAddedSongs(context)));
            // Recently played and Top tracks both use TopTracksLoader and differ only in the query
            // type; SongRepository turns each cursor into songs.
            rows.add(playlistIntent("navigate_playlist_recent", getString(R.string.recently_played),
                    SongRepository.getSongsForCursor(new TopTracksLoader(context,
                            TopTracksLoader.QueryType.RecentSongs).getCursor())));
            rows.add(playlistIntent("navigate_playlist_toptracks", getString(R.string.top_tracks),
                    SongRepository.getSongsForCursor(new TopTracksLoader(context,
                            TopTracksLoader.QueryType.TopTracks).getCursor())));
            // Device playlists come after the three fixed rows, and only these rows carry
            // playlist_id.
            for (Playlist playlist : PlaylistLoader.getPlaylists(context)) {
                rows.add(playlistIntent("navigate_playlist", playlist.name,
                        PlaylistSongLoader.getSongsInPlaylist(context, playlist.id))
                        .putExtra("playlist_id", playlist.id));
            }
            // Colours repeat by row index: with four colours, rows 0 and 4 both get 0xff3f51b5,
            // and the three fixed rows always take the first three colours.
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).putExtra("foreground_color", COLORS[i % COLORS.length]);
            }
            return rows;
        }

        @Override
        protected void onPostExecute(List<Intent> rows) {
            // Runs on the main thread, which is the only place the RecyclerView is changed.
            recyclerView.setAdapter(new PlaylistAdapter(rows));
        }
    }

    private class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Intent> rows;

        PlaylistAdapter(List<Intent> rows) {
            this.rows = rows;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An anonymous ViewHolder is enough because onBindViewHolder casts the inflated row
            // root to a TextView and sets its text directly.
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(getLayoutInflater()
                    .inflate(R.layout.item_music_playlist, parent, false)) {
            };
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than at bind time, so a
                    // recycled holder opens the row it shows now.
                    startActivity(rows.get(holder.getAdapterPosition()));
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(rows.get(position).getStringExtra("playlist_name"));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
