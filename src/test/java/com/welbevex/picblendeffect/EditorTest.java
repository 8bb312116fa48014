/*
 * Exercises Photo_Editor directly. A picture arriving as an ACTION_SEND stream is resized and
 * fitted to the Robolectric screen. The compare button swaps the original in while it is held,
 * home finishes the editor, the menu reuses StartScreenTest's store-link checks, and Done saves a
 * PNG while a progress dialog shows. Static fields such as Photo_Editor.baseBitmap and
 * scaledBitmap carry pictures between screens, so the tests read them after each step. The done
 * helper polls the main looper until a new toast appears, and saveFails points external storage at
 * places where saving cannot succeed.
 */
package com.welbevex.picblendeffect;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/** The editor's own screen: a shared picture, compare, home, the menu and Done. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Starts the editor as another app's share would, with a file Uri in EXTRA_STREAM; a null
     * picture leaves the temp file empty, which cannot be decoded.
     */
    private static Photo_Editor share(Bitmap picture) throws Exception {
        File file = File.createTempFile("shared", ".png");
        if (picture != null) {
            StartScreenTest.png(file, picture);
        }
        Intent send = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        return Robolectric.buildActivity(Photo_Editor.class, send).setup().get();
    }

    @Test
    public void sharedPictureIsFittedToScreen() throws Exception {
        Photo_Editor editor = share(Flow.picture(100, 400, Color.GREEN));
        // Resized to the 320 px screen width (320x1280), then fitted to the 470 px height.
        Bitmap resized = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/MUS.png");
        assertEquals(1280, resized.getHeight());
        Bitmap shown = Flow.shown(editor.imageView);
        // 117 is 470 * 100 / 400 = 117.5 cut down: the resized 320x1280 picture is far taller than
        // the screen's proportion, so the height limit decides.
        assertEquals(117, shown.getWidth());
        assertEquals(470, shown.getHeight());
        assertEquals(Color.GREEN, shown.getPixel(50, 200));
        assertSame(shown, Photo_Editor.baseBitmap);

        // An empty file can't be resized: the picture of the earlier share is not shown.
        share(null);
        assertNull(Photo_Editor.scaledBitmap);

        // On a screen narrower than 2:3, a picture a little wider than it in proportion.
        RuntimeEnvironment.setQualifiers("w320dp-h600dp");
        shown = Flow.shown(share(Flow.picture(100, 160, Color.GREEN)).imageView);
        // Scaling 100x160 by 3.2 to the 320 px width gives 320x512, and that size is shown as it
        // is, with no fitting to a height.
        assertEquals(320, shown.getWidth());
        assertEquals(512, shown.getHeight());
    }

    @Test
    public void compareHoldsOriginalAndHomeActsAsBack() {
        Bitmap picked = Flow.picture(40, 30, Color.RED);
        // The controller is kept so the editor can be paused and resumed after the frames screen
        // closes.
        ActivityController<Photo_Editor> controller = Flow.editor(picked);
        Photo_Editor editor = controller.get();
        Add_Frames_Activity frames = Flow.open(editor, R.id.frames, Add_Frames_Activity.class);
        frames.findViewById(R.id.f1).performClick();
        frames.findViewById(R.id.done).performClick();
        Bitmap framed = Photo_Editor.baseBitmap;
        assertNotSame(picked, framed);
        // Resumes the editor, as returning from the frames screen would, before checking that its
        // view shows the framed bitmap.
        controller.pause().resume();
        assertSame(framed, Flow.shown(editor.imageView));

        View compare = editor.findViewById(R.id.compare);
        // Pressing compare shows the originally picked bitmap object itself, and releasing it
        // restores the framed one.
        Flow.touch(compare, MotionEvent.ACTION_DOWN);
        assertSame(picked, Flow.shown(editor.imageView));
        Flow.touch(compare, MotionEvent.ACTION_UP);
        assertSame(framed, Flow.shown(editor.imageView));

        // The action bar's home item is handled, returns true and finishes the editor, as back
        // would.
        assertTrue(editor.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void menuSendsStoreLinks() {
        StartScreenTest.menu(Flow.editor(Flow.picture(40, 30, Color.RED)).get());
    }

    @Test
    public void doneSavesTrimmedPictureWithLogo() throws Exception {
        // A transparent 200x100 picture with a red 160x80 block from (20, 10) to (180, 90); Done
        // is expected to trim the transparent margin.
        Bitmap picked = Flow.picture(200, 100, Color.TRANSPARENT);
        Canvas canvas = new Canvas(picked);
        canvas.clipRect(20, 10, 180, 90);
        canvas.drawColor(Color.RED);
        done(Flow.editor(picked).get());

        File[] saved = new File(Environment.getExternalStorageDirectory(), AppConfig.appName).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Photo_\\d+\\.png"));
        assertEquals("Saved to " + saved[0].getPath(), ShadowToast.getTextOfLatestToast());
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        // 160x80 is the red block alone, so the margin was cut; black at the far corner (159, 79),
        // where only red was drawn, is the sign of the added logo.
        assertEquals(160, png.getWidth());
        assertEquals(80, png.getHeight());
        assertEquals(Color.RED, png.getPixel(0, 0));
        assertEquals(Color.BLACK, png.getPixel(159, 79));
        // The media scanner is told about exactly the one saved file.
        assertEquals(Collections.singleton(saved[0].getAbsolutePath()), ShadowMediaScannerConnection.getSavedPaths());
        // Drains whatever the save left queued on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void doneThatCannotSaveSaysSoAndClosesTheDialog() throws Exception {
        Photo_Editor editor = Flow.editor(Flow.picture(40, 30, Color.RED)).get();
        // A fresh directory holding a plain file named like the app folder; it is used as external
        // storage in two ways below.
        File storage = Files.createTempDirectory("storage").toFile();
        File folder = new File(storage, AppConfig.appName);
        assertTrue(folder.createNewFile());
        // No folder can be made under a plain file.
        saveFails(editor, folder);
        // No picture can be written where the folder is a plain file.
        saveFails(editor, storage);
    }

    /** Clicks Done and waits for the save thread's toast; returns the progress dialog. */
    private static Dialog done(Photo_Editor editor) throws Exception {
        // The toast count before the click is the baseline; the loop below waits for it to grow.
        int toasts = ShadowToast.shownToastCount();
        editor.findViewById(R.id.done).performClick();
        // Fetched right after the click, so it is the dialog Done opens, not one shown later.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Polls up to 100 times 50 ms, about five seconds, idling the main looper each time so the
        // toast posted by the save can run.
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return dialog;
    }

    private static void saveFails(Photo_Editor editor, File storage) throws Exception {
        // Every later call to Environment.getExternalStorageDirectory in this test returns this
        // directory.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        Dialog dialog = done(editor);
        assertEquals("Can't save image.", ShadowToast.getTextOfLatestToast());
        // On failure the progress dialog is dismissed and no path reaches the media scanner.
        assertFalse(dialog.isShowing());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }
}
