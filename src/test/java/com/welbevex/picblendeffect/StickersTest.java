/*
 * Drives Sticker_Activity from the photo editor through real touch dispatch on a fixed 320x470
 * layout, then checks the bitmap saved on done. lay measures and lays out the decor view so sizes
 * and positions exist without drawing. fingers builds multi-pointer MotionEvents, and drag is a
 * one-finger down, move and up from (10, 10). fitsWideTallPicture is shared with TextTest to check
 * that a picture taller than it is wide is fitted by height.
 */
package com.welbevex.picblendeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stickers from the editor's button: added, moved, pinched, removed and saved. */
@RunWith(RobolectricTestRunner.class)
public class StickersTest {
    /**
     * Expected exact pixel colours where stickers st14 and st15 land in the saved bitmap, so
     * changing either sticker image changes these.
     */
    static final int ST14_RED = 0xFFE52222, ST15_RED = 0xFFE53B22;

    /** Lays the screen out on the 320x470 display, as drawing it would. */
    static void lay(Activity a) {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 320, 470);
    }

    /** Fingers at the given x, y pairs; pointer 1 goes down or up with ACTION_POINTER_*. */
    static void fingers(View v, int action, float... xy) {
        // A trailing odd value is ignored: five floats give two pointers.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            p[i] = new MotionEvent.PointerProperties();
            p[i].id = i;
            c[i] = new MotionEvent.PointerCoords();
            c[i].x = xy[2 * i];
            c[i].y = xy[2 * i + 1];
        }
        if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            // Puts pointer index 1 into the action, so POINTER_DOWN and POINTER_UP always concern
            // the second finger; calls with these actions need at least two pairs.
            action |= 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        }
        // The event goes straight to v rather than through the window, so coordinates are in v's
        // own frame.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    static void drag(View v, float dx, float dy) {
        fingers(v, MotionEvent.ACTION_DOWN, 10, 10);
        fingers(v, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy);
        fingers(v, MotionEvent.ACTION_UP, 10 + dx, 10 + dy);
    }

    /** A picture wider than the screen and tall is fitted to the height left above the footer. */
    static void fitsWideTallPicture(Class<? extends Activity> screen, int button) {
        Activity a = Flow.open(Flow.editor(Flow.picture(400, 1000, Color.BLUE)).get(), button, screen);
        ViewGroup.LayoutParams canvas = a.findViewById(R.id.rel).getLayoutParams();
        // 102 is only the fallback when the extra is absent. With forcal 102, room is 368, so a
        // 400x1000 picture gives a canvas 368 high and 147 wide, since 368*400/1000 is 147.2 and
        // integer division drops the fraction.
        int room = 470 - a.getIntent().getIntExtra("forcal", 102);
        assertEquals(room, canvas.height);
        assertEquals(room * 400 / 1000, canvas.width);
    }

    @Test
    public void stickersAreAddedMovedPinchedRemovedAndSaved() {
        Photo_Editor editor = Flow.editor(Flow.picture(30, 60, Color.BLUE)).get();
        lay(editor);
        Sticker_Activity st = Flow.open(editor, R.id.stickers, Sticker_Activity.class);
        int forcal = st.getIntent().getIntExtra("forcal", -1);
        assertTrue(forcal > 0);
        ViewGroup.LayoutParams canvas = st.findViewById(R.id.rel).getLayoutParams();
        // The 30x60 picture is twice as tall as wide, so the canvas takes all the height above the
        // footer and half of it as width.
        assertEquals(470 - forcal, canvas.height);
        assertEquals(canvas.height / 2, canvas.width);

        ViewGroup stickers = st.findViewById(R.id.sticker_rel);
        for (int id : new int[] {R.id.st14, R.id.st15, R.id.st16}) {
            st.findViewById(id).performClick();
        }
        View remove = st.findViewById(R.id.remove);
        assertEquals(View.VISIBLE, remove.getVisibility());
        // Child 2 is the third sticker added; remove takes off the newest one and stays visible
        // while two remain.
        View newest = stickers.getChildAt(2);
        remove.performClick();
        assertNull(newest.getParent());
        assertEquals(View.VISIBLE, remove.getVisibility());

        View pinched = stickers.getChildAt(0), dragged = stickers.getChildAt(1);
        // New stickers start at half scale, yet the drag below moves them by the raw finger delta,
        // ending at 100 and 150.
        assertEquals(0.5f, dragged.getScaleX(), 0);
        drag(dragged, 100, 150);
        assertEquals(100, dragged.getX(), 0);
        assertEquals(150, dragged.getY(), 0);

        fingers(pinched, MotionEvent.ACTION_DOWN, 10, 10);
        // Fingers start 20 apart and spread to 40, doubling the other sticker's 0.5 to the
        // expected scale 1. After POINTER_UP the remaining finger moves to (60, 60) while x stays
        // 0, so that move does not translate.
        fingers(pinched, MotionEvent.ACTION_POINTER_DOWN, 10, 10, 30, 10);
        fingers(pinched, MotionEvent.ACTION_MOVE, 10, 10, 50, 10);
        fingers(pinched, MotionEvent.ACTION_POINTER_UP, 10, 10, 50, 10);
        fingers(pinched, MotionEvent.ACTION_MOVE, 60, 60);
        assertEquals(1f, pinched.getScaleX(), 1e-4);
        assertEquals(1f, pinched.getScaleY(), 1e-4);
        assertEquals(0, pinched.getX(), 0);
        // CANCEL ends the pinch gesture, so the following drag starts fresh and moves y by exactly
        // 100.
        fingers(pinched, MotionEvent.ACTION_CANCEL, 60, 60);
        drag(pinched, 0, 100);
        assertEquals(100, pinched.getY(), 0);

        // Laying out again after the moves lets done render the final positions into the saved
        // bitmap.
        lay(st);
        st.findViewById(R.id.done).performClick();
        assertTrue(st.isFinishing());
        Bitmap saved = Photo_Editor.baseBitmap;
        assertEquals(canvas.width, saved.getWidth());
        assertEquals(canvas.height, saved.getHeight());
        // (148, 198) lies inside the sticker dragged to (100, 150), (20, 120) inside the pinched
        // one moved to y 100, and (20, 20) clear of both, so the blue picture shows there.
        assertEquals(ST15_RED, saved.getPixel(148, 198));
        assertEquals(ST14_RED, saved.getPixel(20, 120));
        assertEquals(Color.BLUE, saved.getPixel(20, 20));
    }

    @Test
    public void removingTheLastStickerHidesRemoveAndRemoveWithNoneDoesNothing() {
        Sticker_Activity st = Flow.open(Flow.editor(Flow.picture(40, 30, Color.BLUE)).get(),
                R.id.stickers, Sticker_Activity.class);
        ViewGroup stickers = st.findViewById(R.id.sticker_rel);
        View remove = st.findViewById(R.id.remove);
        // A remove click before any sticker exists must be harmless; the second click removes the
        // only sticker and hides the button.
        remove.performClick();
        st.findViewById(R.id.st15).performClick();
        remove.performClick();
        assertEquals(0, stickers.getChildCount());
        assertEquals(View.INVISIBLE, remove.getVisibility());
        remove.performClick();
        st.findViewById(R.id.st15).performClick();
        assertEquals(1, stickers.getChildCount());
        assertEquals(View.VISIBLE, remove.getVisibility());
        fitsWideTallPicture(Sticker_Activity.class, R.id.stickers);
    }
}
