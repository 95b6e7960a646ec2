/*
 * Robolectric test of the music search screen, plus helpers the other tests share: insert writes
 * key/value pairs into a content URI, song adds a track to the fake media store, and rows lays out
 * a RecyclerView and reads each row's title. The test checks grouped results, playing a result,
 * both ways a query reaches the history table, and what a blank query does.
 */
package com.pelnotra.hdvideoplayer;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.pelnotra.hdvideoplayer.activities.SearchMusicActivity;
import com.pelnotra.hdvideoplayer.provider.SearchHistoryStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicSearchTest {

    /**
     * pairs alternate column name and value: Strings are stored as text, any other value must be a
     * Number and is stored as a long, so 4 and 4L end up the same.
     */
    static void insert(Uri uri, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof String) {
                values.put((String) pairs[i], (String) pairs[i + 1]);
            } else {
                values.put((String) pairs[i], ((Number) pairs[i + 1]).longValue());
            }
        }
        RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values);
    }

    static void song(long id, String title, String artist, long albumId) {
        // Every song gets album Sunrise, artist_id 1, and date_added in seconds, the unit
        // MediaStore uses.
        insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_id", id, "title", title, "artist", artist,
                "album", "Sunrise", "album_id", albumId, "artist_id", 1, "duration", 1000, "track", 1,
                "is_music", 1, "date_added", System.currentTimeMillis() / 1000);
    }

    /** The title of each row, once the list is laid out. */
    static List<String> rows(RecyclerView list) {
        // Zero specs are UNSPECIFIED both ways, and a 2000 px tall layout lets every row of these
        // short lists be bound, so each position has a view holder.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.title)).getText().toString());
        }
        return texts;
    }

    @Test
    public void searchShowsSectionsPlaysASongAndKeepsTheQuery() throws Exception {
        TestHost.mediaStore();
        song(1, "Blue Moon", "Lou", 5);
        song(2, "Red Sky", "Lou", 5);
        insert(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, "album", "Sunrise", "artist", "Lou", "numsongs", 2);
        insert(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, "artist", "Moondog", "number_of_albums", 1,
                "number_of_tracks", 3);
        SearchMusicActivity activity = Robolectric.buildActivity(SearchMusicActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.menu_search).getActionView();
        RecyclerView list = activity.findViewById(R.id.recyclerview);

        search.setQuery("moon", true);
        // Matching ignores case: Blue Moon and Moondog match moon, while Red Sky, the album
        // Sunrise and the artist Lou do not, so only the Songs and Artists sections appear, each
        // with a header row, 4 items in all.
        assertTrue(TestHost.idleUntil(() -> list.getAdapter().getItemCount() == 4));
        assertEquals(Arrays.asList("Songs", "Blue Moon", "Artists", "Moondog"), rows(list));
        // Submitting the query stores it in the search history table.
        try (Cursor c = SearchHistoryStore.getInstance(activity).getReadableDatabase()
                .rawQuery("SELECT query FROM search_history", null)) {
            assertTrue(c.moveToNext());
            assertEquals("moon", c.getString(0));
        }

        // Row 1 is the song under the Songs header; a tap starts MusicService with its id.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = shadowOf(activity).getNextStartedService();
        assertEquals(MusicService.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getLongExtra("song_id", 0));

        // Not submitted, yet the results still update, and a miss shows a single Nothing found
        // row.
        search.setQuery("zzz", false);
        assertTrue(TestHost.idleUntil(() -> list.getAdapter().getItemCount() == 1));
        assertEquals(Arrays.asList("Nothing found"), rows(list));
        // A touch on the results list is what saves the unsubmitted query to history.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 1500, 0));
        try (Cursor c = SearchHistoryStore.getInstance(activity).getReadableDatabase()
                .rawQuery("SELECT query FROM search_history WHERE query = ?", new String[]{"zzz"})) {
            assertTrue(c.moveToNext());
        }

        search.setQuery(" ", false);
        // A blank query empties the list straight away, with no looper idling.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
