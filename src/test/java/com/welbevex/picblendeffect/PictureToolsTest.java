/*
 * Drives each picture tool the editor opens through Flow.open: crop, orientation, overlays, frames
 * and border. Each test starts from a picked picture with known pixels, works the screen's
 * controls, and checks the sizes and sample pixels of what the screen shows. It ends with done,
 * which asserts that the shown bitmap object itself becomes Photo_Editor.baseBitmap as the screen
 * finishes. Reference colours for overlays and frames come from decoding the drawables directly.
 */
package com.welbevex.picblendeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Crop, orientation, overlays, frames and border, each opened from the editor's own button. */
@RunWith(RobolectricTestRunner.class)
public class PictureToolsTest {

    /**
     * Reads the bitmap in the screen's R.id.image view; the crop screen is read through its
     * CropImageView instead.
     */
    private static Bitmap shown(Activity screen) {
        return Flow.shown((ImageView) screen.findViewById(R.id.image));
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Clicks Done: the screen finishes and hands back what it shows. */
    private static void done(Activity screen) {
        // Captured before the click, so identity, not just pixels, is compared after Done.
        Bitmap result = shown(screen);
        click(screen, R.id.done);
        assertTrue(screen.isFinishing());
        assertSame(result, Photo_Editor.baseBitmap);
    }

    private static int pixel(Activity screen, int drawable, int x, int y) {
        return BitmapFactory.decodeResource(screen.getResources(), drawable).getPixel(x, y);
    }

    @Test
    public void cropFitsATallPictureAboveTheEditorsFooterAndCutsAPartOfIt() {
        Bitmap picture = Flow.picture(50, 200, Color.WHITE);
        // Each pixel gets red x * 5 and green y, so any cut piece can be matched by position; red
        // reaches at most 245 and green at most 199.
        for (int x = 0; x < 50; x++)
            for (int y = 0; y < 200; y++)
                picture.setPixel(x, y, Color.rgb(x * 5, y, 0));
        Photo_Editor editor = Flow.editor(picture).get();
        Crop_Photo_Activity crop = Flow.open(editor, R.id.crop, Crop_Photo_Activity.class);
        CropImageView view = (CropImageView) crop.findViewById(R.id.crop_image);
        Bitmap fitted = Flow.shown((ImageView) view.getChildAt(0));
        // The room for the picture is the screen height minus the height of the editor's forcalrel
        // view; the crop screen fits the picture's height to that.
        int room = crop.getResources().getDisplayMetrics().heightPixels
                - editor.findViewById(R.id.forcalrel).getHeight();
        assertEquals(room, fitted.getHeight());
        // The width keeps the 50:200 ratio; for example, a room of 400 gives a width of 100.
        assertEquals(room * 50 / 200, fitted.getWidth());

        // This is the crop window's place in the fitted bitmap; Done must cut exactly that area,
        // starting at its left and top.
        RectF window = view.getActualCropRect();
        click(crop, R.id.done);
        Bitmap cut = Photo_Editor.baseBitmap;
        // The default window is smaller than the whole picture in both directions.
        assertTrue(cut.getWidth() < fitted.getWidth() && cut.getHeight() < fitted.getHeight());
        assertTrue(cut.sameAs(Bitmap.createBitmap(fitted, (int) window.left, (int) window.top,
                cut.getWidth(), cut.getHeight())));

        // A picture wider than the screen and tall is fitted to the height too.
        crop = Flow.open(Flow.editor(Flow.picture(400, 1000, Color.WHITE)).get(), R.id.crop,
                Crop_Photo_Activity.class);
        fitted = Flow.shown((ImageView) ((CropImageView) crop.findViewById(R.id.crop_image)).getChildAt(0));
        // Though 400 px is wider than the screen, the height again equals the room, and the width
        // follows the 400:1000 ratio.
        assertEquals(room, fitted.getHeight());
        assertEquals(room * 400 / 1000, fitted.getWidth());
    }

    @Test
    public void orientationStepsAddUp() {
        // One red pixel at (0, 0) tracks each turn: rotating right moves it to (19, 0) of the
        // 20x40 result.
        Bitmap picture = Flow.picture(40, 20, Color.WHITE);
        picture.setPixel(0, 0, Color.RED);
        Orientation_Activity turn = Flow.open(Flow.editor(picture).get(), R.id.orientation,
                Orientation_Activity.class);
        click(turn, R.id.rotate_right);
        Bitmap right = shown(turn);
        assertEquals(20, right.getWidth());
        assertEquals(40, right.getHeight());
        assertEquals(Color.RED, right.getPixel(19, 0));
        // Rotating left undoes the right turn, so the pixels equal the start again.
        click(turn, R.id.rotate_left);
        assertTrue(picture.sameAs(shown(turn)));
        // The horizontal flip sends the red pixel to (39, 0), and the vertical flip after it sends
        // it to (39, 19), so each step builds on the current picture.
        click(turn, R.id.flip_horizontal);
        assertEquals(Color.RED, shown(turn).getPixel(39, 0));
        click(turn, R.id.flip_vertical);
        assertEquals(Color.RED, shown(turn).getPixel(39, 19));
        done(turn);
    }

    @Test
    public void overlayIsMixedInAtTheBarsOpacity() {
        Bitmap picture = Flow.picture(100, 80, Color.BLACK);
        Overlays_Activity overlays = Flow.open(Flow.editor(picture).get(), R.id.overlays,
                Overlays_Activity.class);
        SeekBar bar = (SeekBar) overlays.findViewById(R.id.seek);
        // At progress 0 the screen shows the picked bitmap object unchanged.
        bar.setProgress(0);
        assertSame(picture, shown(overlays));
        // 50 means half opacity; over a black base, each channel of the result is about half the
        // overlay's.
        bar.setProgress(50);

        click(overlays, R.id.o3);
        Bitmap mixed = shown(overlays);
        assertEquals(100, mixed.getWidth());
        assertEquals(80, mixed.getHeight());
        // Compares the drawable's pixel (50, 50) with the mixed picture's pixel (50, 40) for blue,
        // green and red (shifts 0, 8 and 16), allowing 2 either way for rounding.
        int colour = pixel(overlays, R.drawable.overlay_3, 50, 50);
        int got = mixed.getPixel(50, 40);
        for (int shift = 0; shift < 24; shift += 8)
            assertEquals((colour >> shift & 255) / 2, got >> shift & 255, 2);
        // The corner stays pure black, so the overlay leaves (0, 0) untouched.
        assertEquals(Color.BLACK, mixed.getPixel(0, 0));

        // Back at 0, the picture matches the original by pixels, though it need not be the same
        // object.
        bar.setProgress(0);
        assertTrue(picture.sameAs(shown(overlays)));
        done(overlays);
    }

    @Test
    public void framesReplaceEachOtherAndTheEditorShowsTheResult() {
        Bitmap picture = Flow.picture(100, 80, Color.BLUE);
        ActivityController<Photo_Editor> editor = Flow.editor(picture);
        Add_Frames_Activity frames = Flow.open(editor.get(), R.id.frames,
                Add_Frames_Activity.class);
        // The corner pixels of the two frame drawables differ, so the shown corner tells which
        // frame is applied.
        int first = pixel(frames, R.drawable.f1, 0, 0);
        int second = pixel(frames, R.drawable.f2, 0, 0);
        assertNotEquals(first, second);
        click(frames, R.id.f1);
        assertEquals(first, shown(frames).getPixel(0, 0));
        // The second frame replaces the first rather than stacking on it: the corner matches f2
        // and the centre stays blue.
        click(frames, R.id.f2);
        Bitmap framed = shown(frames);
        assertEquals(100, framed.getWidth());
        assertEquals(80, framed.getHeight());
        assertEquals(second, framed.getPixel(0, 0));
        assertEquals(Color.BLUE, framed.getPixel(50, 40));

        View compare = frames.findViewById(R.id.compare);
        // Holding compare shows the unframed picture object and does not finish the screen.
        Flow.touch(compare, MotionEvent.ACTION_DOWN);
        assertSame(picture, shown(frames));
        assertFalse(frames.isFinishing());
        Flow.touch(compare, MotionEvent.ACTION_UP);

        done(frames);
        // The editor is resumed before its image view is checked for the framed bitmap.
        editor.pause().resume();
        assertSame(framed, shown(editor.get()));
    }

    @Test
    public void borderWidthAndColourRedrawIt() {
        int green = Color.GREEN;
        BorderView_Activity border = Flow.open(Flow.editor(Flow.picture(100, 80, green)).get(),
                R.id.border, BorderView_Activity.class);
        ((SeekBar) border.findViewById(R.id.seek)).setProgress(10);
        // A width of 10 adds 10 px on each side: 100x80 becomes 120x100, with grey 0xFF999999 at
        // the corner and the picture starting at (10, 10).
        Bitmap grey = shown(border);
        assertEquals(120, grey.getWidth());
        assertEquals(100, grey.getHeight());
        assertEquals(0xFF999999, grey.getPixel(0, 0));
        assertEquals(green, grey.getPixel(10, 10));

        // The colour button opens the ambilwarna picker; idling lets it lay out before it is
        // touched.
        click(border, R.id.color_button);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // The bottom left of the saturation/value square is black.
        dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 10000, 0));
        // OK applies the picked black, and the border is redrawn at the same 10 px width.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap black = shown(border);
        assertEquals(120, black.getWidth());
        assertEquals(Color.BLACK, black.getPixel(0, 0));
        assertEquals(green, black.getPixel(10, 10));
        done(border);
    }
}
