/*
 * Checks the banner ad on the frames screen, reached from the editor's frames button through Flow.
 * With a network the banner is visible. After a frame is picked, Done finishes the screen at once
 * and leaves the framed bitmap as the editor's shared base picture. When the active network info
 * is cleared through Robolectric's connectivity shadow, the same screen hides the banner.
 */
package com.welbevex.picblendeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad path every editing screen shares, seen on the frames screen. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void bannerShowsWithNetworkAndDoneHandsBackAtOnce() {
        Photo_Editor editor = Flow.editor(Flow.picture(40, 30, Color.RED)).get();
        Add_Frames_Activity frames = Flow.open(editor, R.id.frames, Add_Frames_Activity.class);
        assertEquals(View.VISIBLE, frames.findViewById(R.id.ad_view).getVisibility());

        frames.findViewById(R.id.f1).performClick();
        Bitmap framed = frames.resultBitmap;
        frames.findViewById(R.id.done).performClick();
        assertTrue(frames.isFinishing());
        // assertSame, not assertEquals: the very bitmap object the frames screen held after the
        // click must become Photo_Editor.baseBitmap.
        assertSame(framed, Photo_Editor.baseBitmap);
    }

    @Test
    public void bannerIsGoneWithoutNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Cleared before either screen is built, so the frames screen already starts without an
        // active network.
        shadowOf(cm).setActiveNetworkInfo(null);
        Photo_Editor editor = Flow.editor(Flow.picture(40, 30, Color.RED)).get();
        Add_Frames_Activity frames = Flow.open(editor, R.id.frames, Add_Frames_Activity.class);
        assertEquals(View.GONE, frames.findViewById(R.id.ad_view).getVisibility());
    }
}
