/*
 * Robolectric tests of DetailPlaylistActivity for its four intent actions: last added, recently
 * played, top tracks and a stored playlist. setUp puts three songs, added one hour, one day and
 * forty days ago, into the fake media store and into playlist 5. Each test opens the screen with
 * open, reads the rows with shown, and checks the list order, what a clear or delete leaves
 * behind, and that changes reach the loaders and tables the screen reads from.
 */
package com.pelnotra.hdvideoplayer;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.hdvideoplayer.activities.DetailPlaylistActivity;
import com.pelnotra.hdvideoplayer.dataloaders.PlaylistLoader;
import com.pelnotra.hdvideoplayer.dataloaders.PlaylistSongLoader;
import com.pelnotra.hdvideoplayer.model.Song;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaylistDetailTest {

    /**
     * In seconds, the unit of date_added.
     */
    private final long now = System.currentTimeMillis() / 1000;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        TestHost.mediaStore();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Alpha, Beta and Gamma get ids 1 to 3 and play_order 0 to 2, so the stored playlist lists
        // them in that order.
        song(1, "Alpha", now - 86400);
        song(2, "Beta", now - 3600);
        song(3, "Gamma", now - 40 * 86400);
    }

    private void song(long id, String title, long added) {
        ContentValues v = new ContentValues();
        v.put("_id", id);
        v.put("title", title);
        v.put("artist", "By " + title);
        v.put("album", "Album");
        v.put("duration", 1000);
        v.put("track", 1);
        v.put("artist_id", 7);
        v.put("album_id", 9);
        v.put("is_music", 1);
        v.put("date_added", added);
        resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
        // The member row takes the song id as audio_id instead of _id, and play_order id - 1.
        v.remove("_id");
        v.put("audio_id", id);
        v.put("play_order", id - 1);
        resolver.insert(MediaStore.Audio.Playlists.Members.getContentUri("external", 5), v);
    }

    private DetailPlaylistActivity open(String action) throws InterruptedException {
        // All four actions share these extras: playlist 5, name Mix, red as foreground colour and
        // album 9.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailPlaylistActivity.class)
                .setAction(action).putExtra("playlist_id", 5L).putExtra("playlist_name", "Mix")
                .putExtra("foreground_color", Color.RED).putExtra("album_id", 9L);
        DetailPlaylistActivity activity = Robolectric.buildActivity(DetailPlaylistActivity.class, intent)
                .setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Waits until the adapter is set, layout has run and every item has a child view, so shown
        // sees the whole list.
        assertTrue(TestHost.idleUntil(() -> list.getAdapter() != null && !list.isLayoutRequested()
                && list.getChildCount() == list.getAdapter().getItemCount()));
        return activity;
    }

    /**
     * Reads the attached children in screen order as title/artist.
     */
    private static List<String> shown(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            titles.add(((TextView) row.findViewById(R.id.song_title)).getText() + "/"
                    + ((TextView) row.findViewById(R.id.song_artist)).getText());
        }
        return titles;
    }

    private static void clear(DetailPlaylistActivity activity) {
        // Each auto list is cleared from the same menu item; the screen then finishes with
        // RESULT_OK.
        shadowOf(activity).clickMenuItem(R.id.action_clear_auto_playlist);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void lastAddedShowsNewSongsWithHeaderAndClearHidesThem() throws Exception {
        DetailPlaylistActivity activity = open("navigate_playlist_lastadded");
        // Newest first; Gamma, added 40 days ago, is left out, while songs from an hour and a day
        // ago are shown.
        assertEquals(Arrays.asList("Beta/By Beta", "Alpha/By Alpha"), shown(activity));
        assertEquals("Mix", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals(Color.RED, ((ColorDrawable) activity.findViewById(R.id.foreground).getBackground()).getColor());
        ImageView art = activity.findViewById(R.id.blurFrame);
        assertTrue(TestHost.idleUntil(() -> art.getDrawable() != null));
        // The header image is the playlist_thumb drawable, checked once it has loaded.
        assertEquals(R.drawable.playlist_thumb, shadowOf(art.getDrawable()).getCreatedFromResId());
        ((RecyclerView) activity.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        // The first row is Beta, so the tap starts playback of song 2.
        assertEquals(2L, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()
                .getLongExtra("song_id", 0));

        clear(activity);
        // Clearing moves the last-added cut-off to now, so a freshly opened screen lists nothing.
        assertEquals(Arrays.asList(), shown(open("navigate_playlist_lastadded")));
    }

    @Test
    public void historyListsRecentAndTopTracksAndClearsEach() throws Exception {
        SQLiteDatabase db = MusicService.openHistory(RuntimeEnvironment.getApplication());
        // Rows are song id, play count and last played: recent orders by last played and leaves
        // out song 3 with 0, top orders by play count, 5, 3, 1.
        db.execSQL("INSERT INTO history VALUES (1, 5, 100), (2, 1, 300), (3, 3, 0)");
        db.close();
        assertEquals(Arrays.asList("Beta/By Beta", "Alpha/By Alpha"), shown(open("navigate_playlist_recent")));
        DetailPlaylistActivity top = open("navigate_playlist_toptracks");
        assertEquals(Arrays.asList("Alpha/By Alpha", "Gamma/By Gamma", "Beta/By Beta"), shown(top));

        clear(top);
        // Clearing top tracks zeroes play counts only, so the recent list keeps its two songs
        // until it is cleared too.
        assertEquals(Arrays.asList(), shown(open("navigate_playlist_toptracks")));
        DetailPlaylistActivity recent = open("navigate_playlist_recent");
        assertEquals(2, shown(recent).size());
        clear(recent);
        assertEquals(Arrays.asList(), shown(open("navigate_playlist_recent")));
    }

    private static void touch(View view, int action, float x, float y) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    /**
     * One gesture: down, a move halfway, a move to the end, then up at the end point.
     */
    private static void drag(RecyclerView list, float x, float y, float dy) {
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_MOVE, x, y + dy / 2);
        touch(list, MotionEvent.ACTION_MOVE, x, y + dy);
        touch(list, MotionEvent.ACTION_UP, x, y + dy);
    }

    @Test
    public void playlistDragByHandleSavesOrderAndDeleteRemovesIt() throws Exception {
        ContentValues name = new ContentValues();
        name.put("_id", 5);
        name.put("name", "Mix");
        // A playlists row with id 5 lets the stored-playlist screen open and later be deleted.
        resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, name);
        DetailPlaylistActivity activity = open("navigate_playlist");
        assertEquals(Arrays.asList("Alpha/By Alpha", "Beta/By Beta", "Gamma/By Gamma"), shown(activity));

        RecyclerView list = activity.findViewById(R.id.recyclerview);
        View handle = list.getChildAt(0).findViewById(R.id.reorder);
        // Vertical middle of the first row's handle; row is the distance between two row tops.
        float y = handle.getTop() + handle.getHeight() / 2f;
        float row = list.getChildAt(1).getTop() - list.getChildAt(0).getTop();
        // Pressed at x 5, on the row but off the handle, so nothing moves.
        drag(list, 5, y, 2 * row);
        assertTrue(TestHost.idleUntil(() -> !list.isLayoutRequested()));
        assertEquals("Alpha/By Alpha", shown(activity).get(0));

        // On the handle, dragged two rows down: the lifted row's middle passes the top of the
        // third row, so Alpha moves from position 0 to 2.
        drag(list, handle.getLeft() + handle.getWidth() / 2f, y, 2 * row);
        assertTrue(TestHost.idleUntil(() -> !list.isLayoutRequested()));
        List<String> moved = Arrays.asList("Beta/By Beta", "Gamma/By Gamma", "Alpha/By Alpha");
        assertEquals(moved, shown(activity));
        List<String> saved = new ArrayList<>();
        // Reading the playlist back through the loader shows the new order was stored, not just
        // displayed.
        for (Song song : PlaylistSongLoader.getSongsInPlaylist(activity, 5)) {
            saved.add(song.title + "/" + song.artistName);
        }
        assertEquals(moved, saved);

        activity.findViewById(R.id.manage_playlist).performClick();
        // The manage button opens a popup menu; item 0 leads to the delete confirmation.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 0, 0);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete playlist?", dialog.getTitleView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Confirming finishes with RESULT_OK and leaves no playlists.
        assertTrue(PlaylistLoader.getPlaylists(activity).isEmpty());
    }
}
