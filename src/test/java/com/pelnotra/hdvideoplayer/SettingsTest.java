/*
 * Robolectric tests of the settings screen, each opening it through the intent it is built from:
 * the one SettingsNavigator fires from a hub, the "settings_style_selector" action with a
 * "primary" extra, or "settings_general". Tests act on views, then read started intents, the
 * newest dialog, the window's status bar colour or the "SETTING_PREF" preferences.
 */
package com.pelnotra.hdvideoplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnotra.hdvideoplayer.activities.MusicPlayerMainActivity;
import com.pelnotra.hdvideoplayer.activities.VideoMusicSettingsActivity;
import com.pelnotra.hdvideoplayer.activities.videoplayer.presenter.VideoPlayerMainActivity;
import com.pelnotra.hdvideoplayer.settings.SettingsNavigator;
import com.pelnotra.hdvideoplayer.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Drains the tasks already queued on the paused main looper; without it, work the activity
     * posts during setup or after a click would not yet show in the assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Creates, starts and resumes the activity, then idles, so callers see laid-out lists and
     * fragments; the controller is returned so a test can drive later lifecycle steps.
     */
    private static ActivityController<VideoMusicSettingsActivity> open(Intent intent) {
        ActivityController<VideoMusicSettingsActivity> c = Robolectric.buildActivity(VideoMusicSettingsActivity.class, intent).setup();
        idle();
        return c;
    }

    /** Settings from a hub: the subtitles switch reaches AppPreferences, the theme entry opens the selector. */
    @Test
    public void generalSettingsSwitchAndThemeEntry() {
        // A plain Activity stands in for the screen that opens settings, so the intent
        // SettingsNavigator starts can be captured from its shadow and replayed.
        Activity hub = Robolectric.setupActivity(Activity.class);
        SettingsNavigator.openSettings(hub);
        VideoMusicSettingsActivity settings = open(shadowOf(hub).getNextStartedActivity()).get();
        ListView list = settings.findViewById(android.R.id.list);
        // Subtitles start off in a fresh preference store, so the click at position 0 is what
        // turns them on.
        assertFalse(AppPreferences.getInstance(settings).isSubtitlesEnabled());
        list.performItemClick(null, 0, 0);
        assertTrue(AppPreferences.getInstance(settings).isSubtitlesEnabled());

        // Position 1 starts another settings screen instead of changing a value, so its intent is
        // checked rather than preferences.
        list.performItemClick(null, 1, 1);
        Intent theme = shadowOf(settings).getNextStartedActivity();
        assertEquals("settings_style_selector", theme.getAction());
        assertEquals("primary", theme.getStringExtra("style_selector_what"));
    }

    @Test
    public void chosenThemeColourColoursStatusBarOnResume() {
        Intent intent = new Intent("settings_style_selector").putExtra("style_selector_what", "primary");
        ActivityController<VideoMusicSettingsActivity> c = open(intent);
        VideoMusicSettingsActivity themes = c.get();
        assertEquals("Themes", ((TextView) themes.findViewById(R.id.setting_title)).getText().toString());
        // The first child of the fragment container holds the colour swatches; index 1 is the
        // second one.
        ViewGroup colours = (ViewGroup) ((ViewGroup) themes.findViewById(R.id.fragment_container)).getChildAt(0);
        View red = colours.getChildAt(1);
        red.performClick();
        // The status bar colour is checked only after a pause and resume cycle, which is when the
        // screen applies the chosen colour.
        c.pause().resume();
        assertEquals(0xFFF44336, themes.getWindow().getStatusBarColor());
    }

    /** The popup image shows the native ad in a dialog in place of the spinner; its cancel image closes it. */
    @Test
    public void popupNativeAdDialog() {
        VideoMusicSettingsActivity settings = open(new Intent("settings_general")).get();
        settings.findViewById(R.id.popupads).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.progressBar).getVisibility());
        // The spinner is still visible until posted work runs; idling lets it be replaced by the
        // ad.
        idle();
        assertEquals(View.GONE, dialog.findViewById(R.id.progressBar).getVisibility());
        dialog.findViewById(R.id.adscanel).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Back opens the player that "playersetting" names, without history, and finishes. */
    @Test
    public void backReturnsToThePlayerThatOpenedSettings() {
        // Parallel arrays: the "playersetting" value at index i must lead to the player class at
        // the same index.
        String[] settingsOf = {"VideoSetting", "MusicSetting"};
        Class<?>[] players = {VideoPlayerMainActivity.class, MusicPlayerMainActivity.class};
        for (int i = 0; i < 2; i++) {
            VideoMusicSettingsActivity settings = open(new Intent("settings_general")).get();
            // commit writes synchronously, so the value is stored before back is clicked.
            settings.getSharedPreferences("SETTING_PREF", 0).edit().putString("playersetting", settingsOf[i]).commit();
            settings.findViewById(R.id.backpress).performClick();
            Intent back = shadowOf(settings).getNextStartedActivity();
            assertEquals(players[i].getName(), back.getComponent().getClassName());
            // Only the no-history bit is checked, so other flags may also be set.
            assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
            assertTrue(settings.isFinishing());
        }
    }
}
