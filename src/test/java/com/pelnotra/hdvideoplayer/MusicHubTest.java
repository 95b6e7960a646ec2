/*
 * Robolectric tests of the music hub and of MusicService. The first fills the fake media store
 * with one playlist and checks the hub's list and the intents its rows, search item and bottom
 * navigation start; the second plays a song through the service with ShadowMediaPlayer and checks
 * play state, the history table and which screens hear about each start.
 */
package com.pelnotra.hdvideoplayer;

import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;

import com.pelnotra.hdvideoplayer.activities.DetailPlaylistActivity;
import com.pelnotra.hdvideoplayer.activities.MusicBaseActivity;
import com.pelnotra.hdvideoplayer.activities.MusicPlayerMainActivity;
import com.pelnotra.hdvideoplayer.activities.SearchMusicActivity;
import com.pelnotra.hdvideoplayer.activities.TrendingVideosActivity;
import com.pelnotra.hdvideoplayer.model.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicHubTest {

    /**
     * A bare MusicBaseActivity that counts onMetaChanged calls, so the test can see whether a
     * started song reached a screen, both while resumed and once paused.
     */
    public static class Screen extends MusicBaseActivity {
        int metaChanges;

        @Override
        public void onMetaChanged() {
            metaChanges++;
        }
    }

    @Test
    public void hubListsPlaylistsAndOpensOne() throws Exception {
        TestHost.mediaStore();
        // The member URI uses playlist id 1, the id this first playlist row is expected to get;
        // the playlist_id extra below checks the same id.
        MusicSearchTest.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, "name", "Road trip");
        MusicSearchTest.insert(MediaStore.Audio.Playlists.Members.getContentUri("external", 1), "audio_id", 4,
                "album_id", 7, "artist_id", 1, "title", "A", "artist", "B", "album", "C", "duration", 1,
                "track", 1, "play_order", 0);
        MusicPlayerMainActivity hub = Robolectric.buildActivity(MusicPlayerMainActivity.class).setup().get();
        // Creating the hub stores MusicSetting under playersetting in SETTING_PREF.
        assertEquals("MusicSetting", hub.getSharedPreferences("SETTING_PREF", 0).getString("playersetting", null));
        RecyclerView list = hub.findViewById(R.id.recyclerview);
        assertTrue(TestHost.idleUntil(() -> list.getAdapter() != null));
        // The three auto-playlists come first, then the stored playlists.
        assertEquals(Arrays.asList("Last added", "Recently played", "Top tracks", "Road trip"),
                MusicSearchTest.rows(list));

        // Row 3 is Road trip; its intent carries the playlist id and name, the album id 7 of its
        // member song and a non-zero colour.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(DetailPlaylistActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("navigate_playlist", open.getAction());
        assertEquals(1, open.getLongExtra("playlist_id", 0));
        assertEquals("Road trip", open.getStringExtra("playlist_name"));
        assertEquals(7, open.getLongExtra("album_id", 0));
        assertTrue(open.getIntExtra("foreground_color", 0) != 0);
        // Row 2, Top tracks, opens the same screen with its own action.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("navigate_playlist_toptracks", shadowOf(hub).getNextStartedActivity().getAction());

        shadowOf(hub).clickMenuItem(R.id.action_search);
        assertEquals(SearchMusicActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        ((BottomNavigationView) hub.findViewById(R.id.navigation1)).setSelectedItemId(R.id.navigation_videoad);
        assertEquals(TrendingVideosActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        // Switching to the video tab starts TrendingVideosActivity and closes the hub.
        assertTrue(hub.isFinishing());
    }

    @Test
    public void servicePlaysRecordsAnnouncesAndStops() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<Screen> screen = Robolectric.buildActivity(Screen.class).setup();
        Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 3);
        // Registers song 3's content URI with a 1000 ms duration and no preparation delay, so the
        // service's player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MusicService.playSong(app, new Song(3, 7, 1, "A", "B", "C", 1000, 1));
        ServiceController<MusicService> service = Robolectric.buildService(MusicService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // player is a private field of MusicService, read by reflection.
        MediaPlayer player = ReflectionHelpers.getField(service.get(), "player");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        // Delivering the same intent again replays song 3, which counts as a second play.
        service.startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, screen.get().metaChanges);
        try (Cursor c = MusicService.openHistory(app).rawQuery(
                "SELECT play_count, last_played FROM history WHERE song_id = 3", null)) {
            assertTrue(c.moveToNext());
            // Two starts give song 3 a play_count of 2 and a last_played time above 0.
            assertEquals(2, c.getInt(0));
            assertTrue(c.getLong(1) > 0);
        }

        screen.pause();
        service.startCommand(0, 3);
        shadowOf(Looper.getMainLooper()).idle();
        // A paused screen gets no announcement, so the count stays at 2 after the third start.
        assertEquals(2, screen.get().metaChanges);

        service.destroy();
        // Destroying the service releases the player, leaving it in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
