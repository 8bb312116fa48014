/*
 * Covers the two-screen text flow: Text_Activity places a text image over the picture and Text
 * edits its words, typeface and colour. The screens share Text_Activity's static text, typeface
 * and textColor, which done on Text fills and done or back on Text_Activity resets to empty, null
 * and black. write opens Text from the placing screen and types into its field, and colour comes
 * from the ambilwarna picker dialog by touching its saturation and brightness square.
 */
package com.welbevex.picblendeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Text from the editor's button: typed, styled, placed, moved and saved. */
@RunWith(RobolectricTestRunner.class)
public class TextTest {

    private static Text write(Text_Activity place, String words) {
        Text text = Flow.open(place, R.id.text_button, Text.class);
        ((EditText) text.findViewById(R.id.edtext)).setText(words);
        return text;
    }

    @Test
    public void textIsTypedStyledPlacedMovedAndSaved() {
        Text_Activity place = Flow.open(Flow.editor(Flow.picture(40, 30, Color.BLUE)).get(),
                R.id.text, Text_Activity.class);
        Text text = write(place, "HH");
        TextView preview = text.findViewById(R.id.text);
        assertEquals("HH", preview.getText().toString());
        text.findViewById(R.id.tf15).performClick();
        // tf15 must apply the very typeface instance held in typeface15, checked by identity.
        assertSame(text.typeface15, preview.getTypeface());

        text.findViewById(R.id.textcolor).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        View square = picker.findViewById(R.id.ambilwarna_viewSatBri);
        // Idling lets the dialog lay out, so the square has a measured width before it is touched.
        shadowOf(Looper.getMainLooper()).idle();
        // The square's top-right corner is full saturation and brightness of the current hue; red
        // is expected, so the picker must start on a red hue.
        StickersTest.fingers(square, MotionEvent.ACTION_DOWN, square.getMeasuredWidth(), 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, preview.getCurrentTextColor());
        assertEquals(Color.RED, Text_Activity.textColor);

        StickersTest.lay(text);
        text.findViewById(R.id.done).performClick();
        assertTrue(text.isFinishing());
        assertEquals("HH", Text_Activity.text);
        assertSame(text.typeface15, Text_Activity.typeface);
        ImageView image = place.findViewById(R.id.text_image);
        // The placed image is as wide as Text's rt view after layout, which is why Text was laid
        // out before done.
        assertEquals(text.findViewById(R.id.rt).getWidth(), Flow.shown(image).getWidth());

        StickersTest.lay(place);
        float x = image.getX();
        StickersTest.drag(image, 30, 0);
        assertEquals(x + 30, image.getX(), 0);
        place.findViewById(R.id.done).performClick();
        assertTrue(place.isFinishing());
        Bitmap saved = Photo_Editor.baseBitmap;
        assertEquals(place.findViewById(R.id.rel).getWidth(), saved.getWidth());
        // Scans the middle row: every red pixel must lie at or past the moved image's x, showing
        // the text was drawn where it was dragged, not at its first spot.
        int row = saved.getHeight() / 2, before = 0, within = 0;
        for (int i = 0; i < saved.getWidth(); i++) {
            if (saved.getPixel(i, row) == Color.RED) {
                if (i < image.getX()) before++; else within++;
            }
        }
        assertEquals(0, before);
        assertTrue(within > 0);
        assertEquals(Color.BLUE, saved.getPixel(1, 1));
        // Saving also resets the shared static state, so the next visit starts empty.
        assertEquals("", Text_Activity.text);
        assertNull(Text_Activity.typeface);
        assertEquals(Color.BLACK, Text_Activity.textColor);
    }

    @Test
    public void cancelKeepsTheTextImageRemoveHidesItAndBackResets() {
        Text_Activity place = Flow.open(Flow.editor(Flow.picture(40, 30, Color.BLUE)).get(),
                R.id.text, Text_Activity.class);
        Text text = write(place, "A");
        StickersTest.lay(text);
        text.findViewById(R.id.done).performClick();
        ImageView image = place.findViewById(R.id.text_image);
        Bitmap placed = Flow.shown(image);

        text = Flow.open(place, R.id.text_button, Text.class);
        // Reopening shows the last saved words, read back from Text_Activity.text.
        assertEquals("A", ((TextView) text.findViewById(R.id.text)).getText().toString());
        ((EditText) text.findViewById(R.id.edtext)).setText("B");
        text.findViewById(R.id.cancel).performClick();
        assertTrue(text.isFinishing());
        // Cancel leaves the same bitmap object on the image and the shared text unchanged.
        assertSame(placed, Flow.shown(image));
        assertEquals("A", Text_Activity.text);

        place.findViewById(R.id.remove).performClick();
        // remove hides the image with GONE, and a later done on Text makes it visible again.
        assertEquals(View.GONE, image.getVisibility());
        text = write(place, "C");
        StickersTest.lay(text);
        text.findViewById(R.id.done).performClick();
        assertEquals(View.VISIBLE, image.getVisibility());
        // Back clears the shared state just as done does, leaving no text or typeface for the next
        // visit.
        place.onBackPressed();
        assertTrue(place.isFinishing());
        assertEquals("", Text_Activity.text);
        assertNull(Text_Activity.typeface);
        StickersTest.fitsWideTallPicture(Text_Activity.class, R.id.text);
    }
}
