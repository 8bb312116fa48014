/*
 * Checks the app's launch path under Robolectric: launch builds whatever activity the manifest
 * marks as the MAIN/LAUNCHER entry, and nextStarted reads back the next activity it started. The
 * tests advance the main looper's virtual clock to show the splash opens Start_Activity only once
 * a second has passed, at once on a tap, and never after back.
 */
package com.welbevex.picblendeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the manifest's launcher activity, the splash, opens Start_Activity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @SuppressWarnings("unchecked")
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Resolving by intent keeps the test tied to the manifest; resolveActivity gives null when
        // no launcher is declared, and the next line then throws.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // setup() runs create through resume, so anything the splash posts while starting is
        // queued before time is advanced.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so the tap test's later null means
        // no second start happened.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void splashOpensStartAfterOneSecond() throws Exception {
        Activity splash = launch();
        // 500 ms then 600 ms more brackets the delay: nothing by 500, Start_Activity by 1100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(nextStarted(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(Start_Activity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tapOpensStartAtOnce() throws Exception {
        Activity splash = launch();
        splash.findViewById(R.id.splash).performClick();
        assertEquals(Start_Activity.class.getName(), nextStarted(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull("the timer was cancelled", nextStarted(splash));
    }

    @Test
    public void backLeavesWithoutOpeningStart() throws Exception {
        Activity splash = launch();
        splash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        assertNull(nextStarted(splash));
    }
}
