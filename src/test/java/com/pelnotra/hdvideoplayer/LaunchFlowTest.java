/*
 * Robolectric tests of the launch path: the splash reads an ad config array into StringHolder and
 * opens the start screen after a delay; the start screen shows a native ad, opens ad links and
 * asks for storage permissions before the music hub; and the house-ads grid opens its links and
 * offers an exit dialog. The JSON the screens load is set up with TestHost.serve, and each test
 * waits with TestHost.idleUntil before checking what the activities started.
 */
package com.pelnotra.hdvideoplayer;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.pelnotra.hdvideoplayer.activities.HomeAdsActivity;
import com.pelnotra.hdvideoplayer.activities.MusicPlayerMainActivity;
import com.pelnotra.hdvideoplayer.activities.SplashScreenActivity;
import com.pelnotra.hdvideoplayer.activities.StartHomeActivity;
import com.pelnotra.hdvideoplayer.activities.StringHolder;
import com.pelnotra.hdvideoplayer.activities.VolleySingleton;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    /**
     * Builds one ad config whose four values all end in n, so config("5") gives i5, u5, j5 and v5
     * and an assertion can tell which array element a value came from.
     */
    private static String config(String n) {
        return "{\"adsoneicon\":\"i" + n + "\",\"adsoneurl\":\"u" + n + "\",\"adstwoicon\":\"j" + n
                + "\",\"adstwourl\":\"v" + n + "\"}";
    }

    @Test
    public void splashFillsStringHolderThenOpensStartScreen() throws Exception {
        TestHost.serve("/splash2/splash.json", "[" + config("5") + "," + config("6") + "]");
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        // Waiting for v6 rather than v5 checks that the later of the two elements is the one kept.
        assertTrue(TestHost.idleUntil(() -> "v6".equals(StringHolder.adTwoUrl)));
        // Nothing is started once the fetch is done; the start screen waits for the delay below.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertSame(VolleySingleton.getInstance(splash), VolleySingleton.getInstance(splash));
        // After 5500 ms of main-looper time the splash has started StartHomeActivity and is
        // finishing.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals(StartHomeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void parseAdConfigLastElementWinsAndMissingKeyStops() throws Exception {
        new SplashScreenActivity().parseAdConfig(new JSONArray("[" + config("1") + "," + config("2")
                + ",{\"adsoneicon\":\"i3\",\"adsoneurl\":\"u3\"}," + config("4") + "]"));
        // Element 3 lacks the adstwo keys: its adsone values replace those of element 2, parsing
        // stops at the missing key, so adTwo keeps j2 and v2 and element 4 is never read.
        assertEquals("i3 u3 j2 v2", StringHolder.adOneIcon + " " + StringHolder.adOneUrl + " "
                + StringHolder.adTwoIcon + " " + StringHolder.adTwoUrl);
    }

    @Test
    public void startScreenShowsAdAndStartsMusicOnlyWithPermissions() {
        // Set before the activity is created so the first ad button has a link to open.
        StringHolder.adOneUrl = "https://ads.example/one";
        StartHomeActivity home = Robolectric.setupActivity(StartHomeActivity.class);
        shadowOf(getMainLooper()).idle();
        FrameLayout container = home.findViewById(R.id.native_lay_container);
        assertTrue(container.getChildAt(0) instanceof NativeAppInstallAdView);
        // A dialog exists at launch but is not showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        home.findViewById(R.id.adsbtnone).performClick();
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://ads.example/one", link.getDataString());

        home.findViewById(R.id.startBtn).performClick();
        // Without granted permissions the start button asks with request code 100; Robolectric
        // records that request as a started activity with the permission-request action, which is
        // taken off the queue here before the next check.
        assertEquals(100, shadowOf(home).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(home).getNextStartedActivity().getAction());
        // The permission names are left null; only the two grant codes are passed, and with both
        // granted the music hub opens.
        home.onRequestPermissionsResult(100, new String[2],
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(MusicPlayerMainActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // With both storage permissions already held, the button skips the request and opens the
        // hub directly.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.findViewById(R.id.startBtn).performClick();
        assertEquals(MusicPlayerMainActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Back from the start screen opens the house-ads screen and finishes this one.
        home.onBackPressed();
        assertEquals(HomeAdsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void houseAdsGridOpensLinksAndExitDialogButtons() throws Exception {
        TestHost.serve("/houseads/grid.json", "[{\"icon\":\"https://ads.example/1.png\",\"url\":\"https://ads.example/1\"},"
                + "{\"icon\":\"https://ads.example/2.png\",\"url\":\"https://ads.example/2\"}]");
        HomeAdsActivity ads = Robolectric.setupActivity(HomeAdsActivity.class);
        RecyclerView grid = ads.findViewById(R.id.recyclergrid);
        assertTrue(TestHost.idleUntil(() -> grid.getAdapter().getItemCount() == 2));
        // More looper time before the click, so the two rows exist as children.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        grid.getChildAt(1).performClick();
        // The link shows up on the application's shadow, not the activity's, and carries
        // FLAG_ACTIVITY_NEW_TASK.
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://ads.example/2", link.getDataString());
        assertTrue((link.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        ads.onBackPressed();
        // Back does not finish at once; it shows an exit dialog that holds a native ad.
        AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(((LinearLayout) exit.findViewById(R.id.ad_container)).getChildAt(0)
                instanceof NativeAppInstallAdView);
        // Not now opens the start screen and finishes the grid.
        exit.findViewById(R.id.LinLayNotNow).performClick();
        assertEquals(StartHomeActivity.class.getName(),
                shadowOf(ads).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ads.isFinishing());

        // A fresh instance checks the other route: the back icon shows the same dialog, and Exit
        // finishes without starting anything.
        HomeAdsActivity again = Robolectric.setupActivity(HomeAdsActivity.class);
        again.findViewById(R.id.ivBackview).performClick();
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.LinLayExit).performClick();
        assertNull(shadowOf(again).getNextStartedActivity());
        assertTrue(again.isFinishing());
    }
}
