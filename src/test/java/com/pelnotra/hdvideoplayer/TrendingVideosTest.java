/*
 * Robolectric tests of the trending videos screen: a list built from JSON served by TestHost whose
 * chosen row opens the ad video player, the alert shown when every network is down, and the music
 * tab of the bottom navigation. Assertions read the list's adapter and rows, the intents the
 * activity starts and whether it finishes.
 */
package com.pelnotra.hdvideoplayer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelnotra.hdvideoplayer.activities.AdsVideoPlayer;
import com.pelnotra.hdvideoplayer.activities.MusicPlayerMainActivity;
import com.pelnotra.hdvideoplayer.activities.StartHomeActivity;
import com.pelnotra.hdvideoplayer.activities.TrendingVideosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrendingVideosTest {

    @Test
    public void listFromServedJsonOpensThePlayer() throws Exception {
        // The second entry has no "name", the thumbnail URL; the assertions expect it to be left
        // out, so three entries give two rows.
        TestHost.serve("/videofolder/love.json", "[{\"url\":\"https://cdn.example/1.mp4\","
                + "\"name\":\"https://cdn.example/1.png\",\"title\":\"One\"},"
                + "{\"url\":\"https://cdn.example/2.mp4\",\"title\":\"No thumbnail\"},"
                + "{\"url\":\"https://cdn.example/3.mp4\",\"name\":\"https://cdn.example/3.png\",\"title\":\"Three\"}]");
        TrendingVideosActivity trending = Robolectric.setupActivity(TrendingVideosActivity.class);
        RecyclerView list = trending.findViewById(R.id.list);
        // The JSON arrives from a background request and is delivered through the main looper, so
        // this polls instead of idling once.
        assertTrue(TestHost.idleUntil(() -> list.getAdapter().getItemCount() == 2));
        // Advances the looper clock 100 ms so tasks posted with a short delay run before the
        // loading dialog is checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Child 1 is the second row, the third entry, because the entry without a thumbnail was
        // skipped.
        View row = list.getChildAt(1);
        assertEquals("Three", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // The URL handed to the thumbnail view is read reflectively from its mUrl field, so no
        // image has to load.
        assertEquals("https://cdn.example/3.png", ReflectionHelpers.getField(row.findViewById(R.id.thumbnail), "mUrl"));

        row.performClick();
        Intent play = shadowOf(trending).getNextStartedActivity();
        assertEquals(AdsVideoPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals("https://cdn.example/3.mp4", play.getStringExtra("adsVideo"));
        // Replays the captured intent into a real player to check the URL reaches its VideoView
        // and playback is started.
        AdsVideoPlayer player = Robolectric.buildActivity(AdsVideoPlayer.class, play).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.ads_video_view));
        assertEquals("https://cdn.example/3.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void offlineAlertOkOpensStartScreen() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network is marked disconnected before the activity exists, so its startup
        // connectivity check sees no connection and raises the alert.
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        TrendingVideosActivity trending = Robolectric.setupActivity(TrendingVideosActivity.class);
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Drains work the button click posted before the started intent is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(StartHomeActivity.class.getName(),
                shadowOf(trending).getNextStartedActivity().getComponent().getClassName());
        assertTrue(trending.isFinishing());
    }

    @Test
    public void musicTabOpensTheMusicHubWithoutHistory() {
        TrendingVideosActivity trending = Robolectric.setupActivity(TrendingVideosActivity.class);
        ((BottomNavigationView) trending.findViewById(R.id.navigation2)).setSelectedItemId(R.id.navigation_music);
        Intent music = shadowOf(trending).getNextStartedActivity();
        assertEquals(MusicPlayerMainActivity.class.getName(), music.getComponent().getClassName());
        // Compares the whole flags value, so NO_HISTORY must be the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY, music.getFlags());
        assertTrue(trending.isFinishing());
    }
}
