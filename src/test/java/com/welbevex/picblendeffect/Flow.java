package com.welbevex.picblendeffect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test helpers that follow the app's own joins: the editor, its buttons, the screens they open. */
final class Flow {

    /** A picture of one colour. */
    static Bitmap picture(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** The editor as MainActivity opens it, with the picked picture. */
    static ActivityController<Photo_Editor> editor(Bitmap picked) {
        MainActivity.selectedBitmap = picked;
        return Robolectric.buildActivity(Photo_Editor.class, new Intent(Intent.ACTION_MAIN)).setup();
    }

    /** Clicks the button and starts the screen it asked for, which must be of the expected class. */
    static <T extends Activity> T open(Activity from, int buttonId, Class<T> expected) {
        from.findViewById(buttonId).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private Flow() {
    }
}
