/*
 * Robolectric tests of the video library over TestHost's fake MediaStore. setUp inserts three
 * empty files as video rows, two in Movies and one in Camera, with different DATE_ADDED values,
 * then opens VideoPlayerMainActivity, which shows them as a flat list and as folders. Tests drive
 * search, long-press menus and their dialogs, then check files on disk, store rows, adapter counts
 * and started intents; the last test calls SizeUtils.formatSize directly.
 */
package com.pelnotra.hdvideoplayer;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore.Video.Media;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.pelnotra.hdvideoplayer.activities.StartHomeActivity;
import com.pelnotra.hdvideoplayer.activities.TrendingVideosActivity;
import com.pelnotra.hdvideoplayer.activities.utilsvideo.SizeUtils;
import com.pelnotra.hdvideoplayer.activities.videoplayer.VideoPlayerActivity;
import com.pelnotra.hdvideoplayer.activities.videoplayer.presenter.VideoPlayerMainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoLibraryTest {
    /**
     * A fresh root per test, deleted afterwards, so deleted and renamed files do not carry over.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private TestHost.MediaStoreProvider store;
    private VideoPlayerMainActivity activity;
    private File movies;
    private String holiday, clip, camClip;

    /**
     * Creates an empty file and inserts a matching row with fixed size, 1280x720 and duration
     * 3725000 ms; shown sizes therefore come from the row, not the disk. added becomes DATE_ADDED,
     * which decides newest-first order.
     */
    private String video(File dir, String name, int added) throws IOException {
        File file = new File(dir, name);
        assertTrue(file.createNewFile());
        ContentValues v = new ContentValues();
        v.put(Media.DATA, file.getPath());
        // Title is the name up to its last dot, so clip.final.mkv gives clip.final.
        v.put(Media.TITLE, name.substring(0, name.lastIndexOf('.')));
        v.put(Media.DISPLAY_NAME, name);
        v.put(Media.SIZE, 1536000);
        v.put(Media.WIDTH, 1280);
        v.put(Media.HEIGHT, 720);
        v.put(Media.DURATION, 3725000);
        v.put(Media.DATE_ADDED, added);
        store.insert(Media.EXTERNAL_CONTENT_URI, v);
        return file.getPath();
    }

    @Before
    public void setUp() throws IOException {
        // Registered before the activity so its startup scan reads the fake store.
        store = TestHost.mediaStore();
        movies = tmp.newFolder("Movies");
        // DATE_ADDED values 1, 3, 2 give newest-first order clip.final, Clip2, Holiday.
        holiday = video(movies, "Holiday.mp4", 1);
        clip = video(movies, "clip.final.mkv", 3);
        camClip = video(tmp.newFolder("Camera"), "Clip2.mp4", 2);
        activity = Robolectric.buildActivity(VideoPlayerMainActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView list() {
        return activity.findViewById(R.id.ListView);
    }

    private ExpandableListView folders() {
        return find(activity.findViewById(R.id.viewpager), ExpandableListView.class);
    }

    /**
     * Depth-first search returning the first view, the root included, that is an instance of type,
     * or null.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view))
            return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null)
                return found;
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Idles so rows are laid out; getChildAt counts only views on screen, hence the offset by the
     * first visible position. The long-click listener is called directly and the item chosen from
     * the newest popup menu.
     */
    private void longPressMenu(ListView view, int position, int item) {
        idle();
        View row = view.getChildAt(position - view.getFirstVisiblePosition());
        view.getOnItemLongClickListener().onItemLongClick(view, row, position, 0);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }


    @Test
    public void scanFillsBothTabs_tapPlays_backNavigationAndSettingsLeave() {
        // The library records itself as the source of settings so settings can return here.
        assertEquals("VideoSetting", activity.getSharedPreferences("SETTING_PREF", 0)
                .getString("playersetting", null));
        // Sort type 3: newest first.
        ListView list = list();
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("clip.final", text(row, R.id.VideoTitleNew));
        // 1536000 / 1024 / 1024 = 1.4648, shown as 1.46 MB.
        assertEquals("1.46 MB", text(row, R.id.VideoSizeNew));
        assertEquals("1280X720", text(row, R.id.VideoResolutionNew));
        // 3725000 ms is 3725 s, i.e. 1 h 2 min 5 s.
        assertEquals("1:02:05", text(row, R.id.VideoDurationNew));

        ExpandableListAdapter folders = folders().getExpandableListAdapter();
        assertEquals(2, folders.getGroupCount());
        // Group 1 is Movies; its folder_path is the parent of the folder, the temporary root.
        View group = folders.getGroupView(1, false, null, folders());
        assertEquals("Movies", text(group, R.id.parent_txt));
        assertEquals("2", text(group, R.id.videoCount));
        assertEquals(tmp.getRoot().getPath(), text(group, R.id.folder_path));
        // Child rows print the resolution with a lowercase x, unlike the flat list's 1280X720.
        assertEquals("1280x720", text(folders.getChildView(1, 1, true, null, folders()), R.id.VideoResolutionNew));

        // Row 0 is clip.final, the newest, so its path is what the player receives.
        list.performItemClick(row, 0, 0);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(clip, play.getStringExtra("selectedvideo"));

        activity.onBackPressed();
        assertEquals(StartHomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ((BottomNavigationView) activity.findViewById(R.id.navigation1)).setSelectedItemId(R.id.navigation_videoad);
        assertEquals(TrendingVideosActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.nav_settings).performClick();
        // Only checks that an action is set: settings are opened by action, not by class.
        assertTrue(shadowOf(activity).getNextStartedActivity().getAction() != null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchFiltersBothTabsByFileNameIgnoringCase() {
        // "CLIP" matches clip.final.mkv and Clip2.mp4 ignoring case; each folder keeps one match,
        // so both stay.
        activity.onQueryTextChange("CLIP");
        assertEquals(2, list().getAdapter().getCount());
        assertEquals(2, folders().getExpandableListAdapter().getGroupCount());
        // Folder names are not searched; folders left empty drop out.
        activity.onQueryTextChange("movies");
        assertEquals(0, list().getAdapter().getCount());
        assertEquals(0, folders().getExpandableListAdapter().getGroupCount());
        // Only Holiday matches, so only Movies remains.
        activity.onQueryTextChange("holi");
        assertEquals(1, folders().getExpandableListAdapter().getGroupCount());
        // A query of only spaces brings back all three videos and both folders.
        activity.onQueryTextChange("  ");
        assertEquals(3, list().getAdapter().getCount());
        assertEquals(2, folders().getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void longPressDeleteRemovesFileAndRowAfterConfirm() {
        // Position 1 in newest-first order is Clip2.mp4, the only file in Camera, so deleting it
        // empties that folder.
        longPressMenu(list(), 1, R.id.long_press_menu_delete);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(new File(camClip).exists());
        // The store row goes with the file: three rows become two.
        assertEquals(2, store.query(Media.EXTERNAL_CONTENT_URI, null, null, null, null).getCount());
        assertEquals(2, list().getAdapter().getCount());
        assertEquals(1, folders().getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void folderLongPressRenameKeepsExtension_shareSendsContentUri() {
        ExpandableListView folders = folders();
        folders.expandGroup(1);
        // Flat positions: Camera, Movies, clip.final.mkv, Holiday.mp4.
        folders.setSelection(2);
        longPressMenu(folders, 2, R.id.long_press_menu_rename);
        AlertDialog rename = dialog();
        EditText name = find(rename.getWindow().getDecorView(), EditText.class);
        // The field holds the name without its extension; the extension is added back, so "trip"
        // becomes trip.mkv.
        assertEquals("clip.final", name.getText().toString());
        name.setText("trip");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        File renamed = new File(movies, "trip.mkv");
        assertTrue(renamed.exists());
        assertFalse(new File(clip).exists());
        // The same row is updated: DISPLAY_NAME and DATA follow the new name and the list still
        // counts three.
        Cursor row = store.query(Media.EXTERNAL_CONTENT_URI, null, Media.DISPLAY_NAME + "=?",
                new String[]{"trip.mkv"}, null);
        assertTrue(row.moveToFirst());
        assertEquals(renamed.getPath(), row.getString(row.getColumnIndex(Media.DATA)));
        assertEquals(3, list().getAdapter().getCount());

        // Share is called through onItemAction with a path; the started intent wraps the send
        // intent in EXTRA_INTENT.
        activity.onItemAction(holiday, R.id.long_press_menu_share);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The file is shared as a content URI, not a file URI.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void sizeTakesLargestUnitWithTwoDecimals() {
        // 1536 / 1024 gives 1.5 KB and 3221225472 / 1024^3 exactly 3 GB, so trailing zeros are
        // dropped; under 1024 stays in bytes.
        assertEquals("512 B", SizeUtils.formatSize("512"));
        assertEquals("1.5 KB", SizeUtils.formatSize("1536"));
        assertEquals("1.46 MB", SizeUtils.formatSize("1536000"));
        assertEquals("3 GB", SizeUtils.formatSize("3221225472"));
    }
}
