/*
 * Covers Start_Activity and the screens it leads to, and holds helpers that EditorTest reuses. png
 * writes a bitmap to a file, assertView checks the next ACTION_VIEW intent, and menu runs the
 * options menu's share, more apps and rate us items. menu then repeats the last two with activity
 * checking on, so no market app is found. The tests walk the permission dialog through request
 * results, pick a photo through MainActivity into the editor, list saved creations, check the
 * store buttons, and answer each of the rate dialog's three buttons after back.
 */
package com.welbevex.picblendeffect;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start screen and what it leads to: permissions, the photo picker, creations, store links. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    /**
     * The three permissions requested, in the order they are asked for; result arrays passed below
     * follow this order.
     */
    static final String[] ASKED = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    static Start_Activity start() {
        return Robolectric.buildActivity(Start_Activity.class).setup().get();
    }

    /**
     * The quality of 100 is ignored for PNG, which is lossless; the file is returned for chaining.
     */
    static File png(File file, Bitmap picture) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static void assertView(Activity activity, String url) {
        // Reads and removes the next started intent, so each call checks a newer launch.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(url, next.getDataString());
    }

    /** The options menu's share app, more apps and rate us, with and without a market app. */
    static void menu(Activity activity) {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.share_app));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The share text is the share message with the store URL appended.
        assertEquals(AppConfig.shareMessage + AppConfig.storeUrl, share.getStringExtra(Intent.EXTRA_TEXT));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.moreapp));
        assertView(activity, AppConfig.developerUrl);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.rate_us));
        assertView(activity, AppConfig.storeUrl);
        // With activity checking on, Robolectric finds no handler for the market links, so the
        // screen has to toast instead of launching them.
        shadowOf(activity.getApplication()).checkActivities(true);
        for (int id : new int[] {R.id.moreapp, R.id.rate_us}) {
            // Reset so the latest toast comes from this click; the expected text starts with a
            // space and is matched exactly.
            ShadowToast.reset();
            activity.onOptionsItemSelected(new RoboMenuItem(id));
            assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void permissionPromptAsksThenOffersSettingsAfterDenial() {
        Start_Activity start = start();
        // Setup shows the permission dialog straight away, with its settings button hidden.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.settings).getVisibility());
        dialog.findViewById(R.id.ok).performClick();
        PermissionsRequest asked = shadowOf(start).getLastRequestedPermission();
        // Request code 100 is the code that onRequestPermissionsResult reacts to below.
        assertEquals(100, asked.requestCode);
        assertArrayEquals(ASKED, asked.requestedPermissions);
        assertFalse(dialog.isShowing());

        // -1 is PERMISSION_DENIED for all three, and a new dialog then offers the settings button.
        start.onRequestPermissionsResult(100, ASKED, new int[] {-1, -1, -1});
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());
        View settings = again.findViewById(R.id.settings);
        assertEquals(View.VISIBLE, settings.getVisibility());
        settings.performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        // Settings opens the app details page through a package: Uri, and the dialog closes.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals("package:" + start.getPackageName(), next.getDataString());
        assertFalse(again.isShowing());
    }

    @Test
    public void promptOnlyWhileAnyPermissionIsMissing() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Two of the three granted is still not enough: the dialog shows.
        app.grantPermissions(ASKED[0], ASKED[1]);
        Start_Activity start = start();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        // A result with a code other than 100 is ignored, and no new dialog appears.
        start.onRequestPermissionsResult(7, ASKED, new int[] {-1, -1, -1});
        assertSame(first, ShadowDialog.getLatestDialog());
        app.grantPermissions(ASKED[2]);
        // With all three granted, neither a mixed result nor an empty one brings a new dialog, and
        // a fresh start shows none either.
        start.onRequestPermissionsResult(100, ASKED, new int[] {-1, 0, 0});
        start.onRequestPermissionsResult(100, new String[0], new int[0]);
        start();
        assertSame(first, ShadowDialog.getLatestDialog());
    }

    @Test
    public void pickedPhotoOpensInEditorAtScreenWidth() throws Exception {
        // The start screen's button opens MainActivity, whose pick button asks for any image with
        // ACTION_GET_CONTENT.
        MainActivity main = Flow.open(start(), R.id.imageButtonGoToLiveWallpaper, MainActivity.class);
        main.findViewById(R.id.pick_photo).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        File file = png(File.createTempFile("pick", ".png"), Flow.picture(640, 200, Color.BLUE));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        // MainActivity then starts the editor with ACTION_MAIN; 640x200 is shown at the 320 px
        // screen width as 320x100, keeping its 3.2:1 shape.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, next.getAction());
        Photo_Editor editor = Robolectric.buildActivity(Photo_Editor.class, next).setup().get();
        Bitmap shown = Flow.shown(editor.imageView);
        assertEquals(320, shown.getWidth());
        assertEquals(100, shown.getHeight());
        assertEquals(Color.BLUE, shown.getPixel(160, 50));
    }

    @Test
    public void cancelledOrUndecodablePickStaysWithToast() throws Exception {
        MainActivity main = Flow.open(start(), R.id.imageButtonGoToLiveWallpaper, MainActivity.class);
        // The second result points at this empty file, which cannot be decoded.
        File text = File.createTempFile("pick", ".png");
        Intent[] results = {null, new Intent().setData(Uri.fromFile(text))};
        // Round 0 cancels with no data and round 1 returns OK with the empty file; both show the
        // toast and start nothing.
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            main.findViewById(R.id.pick_photo).performClick();
            Intent pick = shadowOf(main).getNextStartedActivity();
            shadowOf(main).receiveResult(pick, i == 0 ? Activity.RESULT_CANCELED : Activity.RESULT_OK, results[i]);
            assertEquals("No photo picked", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
            assertFalse(main.isFinishing());
        }
    }

    @Test
    public void creationsListNewestFirstOrSayNone() throws Exception {
        // With no creations folder yet, the empty notice shows.
        My_Creation_Activity none = Flow.open(start(), R.id.settting, My_Creation_Activity.class);
        assertEquals(View.VISIBLE, none.findViewById(R.id.empty).getVisibility());

        File folder = new File(Environment.getExternalStorageDirectory(), AppConfig.appName);
        assertTrue(folder.mkdirs());
        File older = png(new File(folder, "b.png"), Flow.picture(8, 8, Color.RED));
        File newer = png(new File(folder, "a.png"), Flow.picture(8, 8, Color.GREEN));
        // The .txt file also holds PNG data, yet it is left out of the two-item list.
        png(new File(folder, "c.txt"), Flow.picture(8, 8, Color.BLUE));
        // a.png gets the later time, so it is expected first in the list.
        older.setLastModified(1_000_000_000L);
        newer.setLastModified(2_000_000_000L);
        My_Creation_Activity two = Flow.open(start(), R.id.settting, My_Creation_Activity.class);
        assertEquals(View.GONE, two.findViewById(R.id.empty).getVisibility());
        GridView grid = two.findViewById(R.id.grid);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(newer, grid.getAdapter().getItem(0));
        assertEquals(older, grid.getAdapter().getItem(1));
        // getView with no view to reuse builds the thumbnail ImageView for position 0.
        ImageView thumb = (ImageView) grid.getAdapter().getView(0, null, grid);
        assertEquals(Color.GREEN, Flow.shown(thumb).getPixel(0, 0));
    }

    @Test
    public void storeButtonsAndMenuSendLinksOrToastWithoutMarket() {
        Start_Activity start = start();
        start.findViewById(R.id.btnHomeRateApp).performClick();
        assertView(start, AppConfig.storeUrl);
        start.findViewById(R.id.btn_moreapp).performClick();
        assertView(start, AppConfig.developerUrl);
        menu(start);
        // Activity checking stays on after menu, so these buttons now toast too.
        for (int id : new int[] {R.id.btnHomeRateApp, R.id.btn_moreapp}) {
            ShadowToast.reset();
            start.findViewById(id).performClick();
            assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Clicks a button of the latest AlertDialog and idles the main looper, so the work its click
     * handler posts runs before the asserts.
     */
    static void press(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backShowsRateDialog() throws Exception {
        // The singleton outlives Robolectric's per-test application: drop one left by another test.
        Field instance = RatePreferences.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Start_Activity start = start();
        // Preferences file rate_preferences, key show_dialog, read with a default of true when
        // unset.
        SharedPreferences prefs = start.getSharedPreferences("rate_preferences", 0);
        start.onBackPressed();
        // Positive opens the store link and turns show_dialog off.
        press(AlertDialog.BUTTON_POSITIVE);
        assertView(start, AppConfig.storeUrl);
        assertFalse(prefs.getBoolean("show_dialog", true));

        // Turned back on, and committed at once, so that back shows the dialog again.
        prefs.edit().putBoolean("show_dialog", true).commit();
        start.onBackPressed();
        // Negative opens an email chooser (message/rfc822) and also turns the dialog off, without
        // finishing the screen.
        press(AlertDialog.BUTTON_NEGATIVE);
        Intent chooser = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("message/rfc822", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        assertFalse(prefs.getBoolean("show_dialog", true));
        assertFalse(start.isFinishing());

        start.onBackPressed();
        // The neutral button of the latest dialog broadcasts ACTION_CLOSE and finishes the screen.
        press(AlertDialog.BUTTON_NEUTRAL);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("ACTION_CLOSE", sent.get(sent.size() - 1).getAction());
        assertTrue(start.isFinishing());
    }
}
