/*
 * Robolectric tests that launch VideoPlayerActivity with a file path in the "selectedvideo" extra
 * and check its playback, gestures, dialogs, subtitles and lifecycle handling. The player stub
 * backs playback with android.media.MediaPlayer, so Robolectric's ShadowMediaPlayer plays the
 * media. setUp registers both test paths as 600 s clips that finish preparing 100 ms after
 * prepareAsync. It also records every MediaPlayer built into the shared players list. Each test
 * builds an activity, calls prepared() to advance the main looper past that delay, and then
 * inspects the newest player through lastPlayer().
 */
package com.pelnotra.hdvideoplayer;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.nbsp.materialfilepicker.ui.FilePickerActivity;
import com.pelnotra.hdvideoplayer.activities.videoplayer.VideoPlayerActivity;
import com.pelnotra.hdvideoplayer.activities.videoplayer.presenter.VideoPlayerMainActivity;
import com.pelnotra.hdvideoplayer.dialogs.GuideDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.END;
import static org.robolectric.shadows.ShadowMediaPlayer.State.PAUSED;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STARTED;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    /**
     * VIDEO's 600000 ms duration is what the seek test expects to see as "10:00".
     */
    private static final String VIDEO = "/sdcard/Movies/clip.mp4";
    private static final String OTHER = "/sdcard/Movies/other.mp4";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the players in creation order, so the last entry belongs to the most recent prepare;
     * after a release and a rebuild, the earlier entries stay here in the END state.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        for (String video : new String[] {VIDEO, OTHER}) {
            // MediaInfo(600000, 100) means a duration of 600000 ms and a preparation delay of 100
            // ms of looper time, which is the amount prepared() advances.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(video)),
                    new ShadowMediaPlayer.MediaInfo(600000, 100));
        }
        // Runs on each MediaPlayer construction, including the one SimpleExoPlayer.prepare makes.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    private VideoPlayerActivity start(String path) {
        // setup() runs create, start, postCreate, resume and visible, so the activity is fully
        // shown before prepared() lets its player finish preparing.
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(app, VideoPlayerActivity.class).putExtra("selectedvideo", path)).setup().get();
        prepared();
        return activity;
    }

    private static void prepared() {
        // Advancing exactly the 100 ms preparation delay delivers onPrepared; a plain idle() would
        // leave the player still preparing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private MediaPlayer lastPlayer() {
        // Throws IndexOutOfBoundsException when no player has been created yet, because the index
        // would be -1.
        return players.get(players.size() - 1);
    }

    private static void swipe(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x2, y2, 0));
        // idle() runs only tasks that are already due, so delayed work such as the volume box
        // hiding still waits for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void playsTheSelectedVideoUntilBack() {
        // Built without start() because the guide dialog and the visible buffer view must be
        // checked before the player is prepared.
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(app, VideoPlayerActivity.class).putExtra("selectedvideo", VIDEO)).setup().get();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof GuideDialog && guide.isShowing());
        // getNextStoppedService consumes the record, so this expects the activity to stop
        // MusicService when it opens.
        assertEquals(MusicService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        View buffer = activity.findViewById(R.id.buffer);
        assertEquals(View.VISIBLE, buffer.getVisibility());

        // Once the player is prepared, it is expected to be playing and the buffer indicator to be
        // hidden.
        prepared();
        MediaPlayer player = lastPlayer();
        assertEquals(STARTED, shadowOf(player).getState());
        assertEquals(View.INVISIBLE, buffer.getVisibility());

        activity.onBackPressed();
        // END is the ShadowMediaPlayer state after release(), so pressing back must release the
        // player as well as open the main screen.
        assertEquals(END, shadowOf(player).getState());
        assertEquals(VideoPlayerMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // the guide shows on the first run only
        start(VIDEO);
        // If the second launch had shown any dialog, getLatestDialog would return that one rather
        // than the first guide.
        assertSame(guide, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aviIsRefused() {
        // Only VIDEO and OTHER have media info; this .avi path is expected to be refused with an
        // alert before any playback.
        VideoPlayerActivity activity = start("/sdcard/Movies/clip.avi");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Video Format is not Supported..!",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers button clicks through a posted message, so the looper must run
        // before the finish can be seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gesturesSeekSetTheVolumeAndPause() {
        VideoPlayerActivity activity = start(VIDEO);
        SimpleExoPlayerView view = activity.findViewById(R.id.exo_player_view);
        float w = view.getWidth();
        float h = view.getHeight();

        // half the width from 0 of 600 s: min(100 s, 600 s) * 0.5
        swipe(view, w / 4, h / 2, w * 3 / 4, h / 2);
        // A drag of half the width over the 600 s clip gives +50 s; the target reads "00:50/" and
        // the total reads "10:00".
        assertEquals("+50s", text(activity, R.id.app_video_fastForward));
        assertEquals("00:50/", text(activity, R.id.app_video_fastForward_target));
        assertEquals("10:00", text(activity, R.id.app_video_fastForward_all));
        // The 500 ms tolerance allows for playback that continues after the seek.
        assertEquals(50000, view.getPlayer().getCurrentPosition(), 500);

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Starting from volume 2 keeps the expected result below the cap for typical maxima.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // up half the height on the right half
        swipe(view, w * 3 / 4, h * 3 / 4, w * 3 / 4, h / 4);
        // Swiping up half the height adds max / 2 steps; with a max of 15, the result is min(15, 7
        // + 2) = 9.
        int volume = Math.min(max, max / 2 + 2);
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The label is an integer percentage of max; with a max of 15, 9 * 100 / 15 gives "60%".
        assertEquals(volume * 100 / max + "%", text(activity, R.id.app_video_volume));
        View box = activity.findViewById(R.id.app_video_volume_box);
        assertEquals(View.VISIBLE, box.getVisibility());
        // The box hides through a delayed task, which 500 ms of looper time is expected to reach.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, box.getVisibility());

        long t = SystemClock.uptimeMillis();
        // Two taps 100 ms apart at the centre fall inside the platform's double-tap timeout. Both
        // taps share the base time t, so the gap is exact, and the double tap is expected to pause
        // playback.
        for (int i = 0; i < 2; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_DOWN, w / 2, h / 2, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100 + 10, MotionEvent.ACTION_UP, w / 2, h / 2, 0));
        }
        assertEquals(PAUSED, shadowOf(lastPlayer()).getState());
    }

    @Test
    public void subtitlesAreOfferedOnlyWhenEnabled() throws Exception {
        VideoPlayerActivity activity = start(VIDEO);
        activity.findViewById(R.id.subtitle).performClick();
        // While the preference is off, the tap gives only a toast and starts no picker.
        assertEquals("Enable Subtitles from Settings first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // commit() writes synchronously, so the new activity reads the enabled setting.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_subtitles", true).commit();
        activity = start(VIDEO);
        MediaPlayer first = lastPlayer();
        activity.findViewById(R.id.subtitle).performClick();
        // The picker must be started for a result; its intent is kept so that receiveResult can
        // match the request code.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FilePickerActivity.class.getName(), picker.getComponent().getClassName());

        // One SRT cue is written to the cache directory for the picker to return.
        File srt = new File(app.getCacheDir(), "clip.srt");
        try (FileWriter out = new FileWriter(srt)) {
            out.write("1\n00:00:01,000 --> 00:00:02,000\nHello\n\n");
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(FilePickerActivity.RESULT_FILE_PATH, srt.getPath()));
        // The result rebuilds the player, and the new one needs its own preparation delay.
        prepared();
        // The chosen file is stored per video, under "srtkey" followed by the video's path, in
        // "SRT_PREFS".
        assertEquals(srt.getPath(), app.getSharedPreferences("SRT_PREFS", 0).getString("srtkey" + VIDEO, null));
        assertEquals(END, shadowOf(first).getState());
        MediaPlayer.TrackInfo[] tracks = lastPlayer().getTrackInfo();
        assertEquals(STARTED, shadowOf(lastPlayer()).getState());
        // SimpleExoPlayer.onPrepared adds the subtitle as a timed-text source, which ends up as
        // the last track.
        assertEquals(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT, tracks[tracks.length - 1].getTrackType());

        // the file picked for one video is not merged into another
        start(OTHER);
        assertEquals(STARTED, shadowOf(lastPlayer()).getState());
        // The registered media info has no tracks, so a count of 0 shows that no subtitle source
        // was added for OTHER.
        assertEquals(0, lastPlayer().getTrackInfo().length);
    }

    @Test
    public void homePausesUntilReturn_liveWindowErrorAndDestroyRelease() {
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(app, VideoPlayerActivity.class).putExtra("selectedvideo", VIDEO)).setup();
        prepared();
        MediaPlayer first = lastPlayer();
        // Going home through pause and stop should only pause the player, not release it.
        controller.pause().stop();
        assertEquals(PAUSED, shadowOf(first).getState());
        controller.restart().start().resume();
        assertEquals(STARTED, shadowOf(first).getState());

        // A BehindLiveWindowException source error is expected to release the first player and
        // build a second one that plays.
        controller.get().onPlayerError(ExoPlaybackException.createForSource(new BehindLiveWindowException()));
        prepared();
        assertEquals(END, shadowOf(first).getState());
        MediaPlayer second = lastPlayer();
        assertEquals(STARTED, shadowOf(second).getState());
        // Destroying the activity must release the player it currently holds.
        controller.pause().stop().destroy();
        assertEquals(END, shadowOf(second).getState());
    }

    @Test
    public void headerButtonsLockScaleAndRotate() {
        VideoPlayerActivity activity = start(VIDEO);
        View header = activity.findViewById(R.id.header_set);
        View ratio = activity.findViewById(R.id.exo_ratio);
        // Locking hides the header set (GONE) and the ratio button (INVISIBLE); a second tap shows
        // both again.
        activity.findViewById(R.id.btnLock).performClick();
        assertEquals(View.GONE, header.getVisibility());
        assertEquals(View.INVISIBLE, ratio.getVisibility());
        activity.findViewById(R.id.btnLock).performClick();
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(View.VISIBLE, ratio.getVisibility());

        // the fourth tap is back at DEFAULT, which also repeats the video
        for (String mode : new String[] {"FIT TO CENTER", "FILL", "CENTRE CROP", "DEFAULT"}) {
            // isLooping reads the MediaPlayer flag that the stub sets for REPEAT_MODE_ONE, and it
            // is checked before each tap, so the first three modes must leave looping off.
            assertFalse(lastPlayer().isLooping());
            ratio.performClick();
            assertEquals(mode, ShadowToast.getTextOfLatestToast());
        }
        assertTrue(lastPlayer().isLooping());

        activity.findViewById(R.id.btnEquilizer).performClick();
        assertEquals("No Equilizer found on this Device", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btn_rotate).performClick();
        // The landscape request is also expected to be kept for the next launch of the player.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, start(VIDEO).getRequestedOrientation());
    }
}
