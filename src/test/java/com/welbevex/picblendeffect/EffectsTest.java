/*
 * Checks the effects screen and FilterFactory. Each effect button has a bitmap background and
 * switches the GPUImage filter. The seek bar shows only for adjustable filters, maps its 0 to 100
 * progress onto each filter's range, and Done hands the rendered image back to the editor. RANGES
 * gives, for each adjustable type, a private field of the filter and its expected values at both
 * ends, read through reflection by value and field. The enhancer screen's four bars drive the four
 * filters of one GPUImageFilterGroup and start at 50, where the values are neutral.
 */
package com.welbevex.picblendeffect;

import static com.welbevex.picblendeffect.FilterFactory.FilterType.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.welbevex.picblendeffect.FilterFactory.FilterAdjuster;
import com.welbevex.picblendeffect.FilterFactory.FilterType;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The effects screen and FilterFactory behind it, and the enhancer (CBSS_Activity). */
@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

    /** Each adjustable type: the field its setter fills, and the value at 0 and at 100. */
    private static final Object[][] RANGES = {
            {SEPIA, "mIntensity", 0, 2}, {HUE, "mHue", 0, 360}, {PIXELATION, "mPixel", 1, 100},
            {GAMMA, "mGamma", 0, 3}, {POSTERIZE, "mColorLevels", 1, 50},
            {EMBOSS, "mIntensity", 0, 4}, {HIGHLIGHT_SHADOW, "mShadows", 0, 1},
            {RGB, "mRed", 0, 1}, {MONOCHROME, "mIntensity", 0, 1},
            {WHITE_BALANCE, "mTemperature", 2000, 8000}, {VIGNETTE, "mVignetteStart", 0, 1},
            {GAUSSIAN_BLUR, "mBlurSize", 0, 1}, {KUWAHARA, "mRadius", 1, 25},
            {TOON, "mThreshold", 0, 1}, {BULGE_DISTORTION, "mScale", -1, 1},
            {EXPOSURE, "mExposure", -10, 10}, {SWIRL, "mAngle", 0, 2}};

    @Test
    public void effectButtonsSwitchFiltersAndTheBarTunesThem() throws Exception {
        Photo_Editor editor = Flow.editor(Flow.picture(40, 30, Color.RED)).get();
        Photo_Effects_Activity effects = Flow.open(editor, R.id.effects, Photo_Effects_Activity.class);
        for (int i = 1; i <= 25; i++) {
            // e1 to e25 are resolved by name at run time; an id that is not found gives 0,
            // findViewById returns null, and the test fails on the null view.
            int id = effects.getResources().getIdentifier("e" + i, "id", effects.getPackageName());
            assertTrue(effects.findViewById(id).getBackground() instanceof BitmapDrawable);
        }
        SeekBar seek = (SeekBar) effects.findViewById(R.id.seek);
        seek.setProgress(10); // no effect picked yet: nothing to adjust

        effects.findViewById(R.id.e4).performClick(); // grayscale
        GPUImageFilter gray = effects.gpuImageView.getFilter();
        // Grayscale has nothing to tune, so the bar is hidden.
        assertEquals(View.GONE, seek.getVisibility());

        effects.findViewById(R.id.e1).performClick(); // sepia, the bar already at 50
        GPUImageFilter sepia = effects.gpuImageView.getFilter();
        assertNotEquals(gray.getClass(), sepia.getClass());
        assertEquals(View.VISIBLE, seek.getVisibility());
        // The bar is still at its default 50, so sepia starts at the midpoint of its 0 to 2 range:
        // 1.
        assertEquals(1f, value(sepia, "mIntensity"), 1e-4f);
        seek.setProgress(100);
        assertEquals(2f, value(sepia, "mIntensity"), 1e-4f);

        // Clicking the same effect again keeps the filter object and its tuned intensity instead
        // of building a fresh one.
        effects.findViewById(R.id.e1).performClick();
        assertSame(sepia, effects.gpuImageView.getFilter());
        assertEquals(2f, value(sepia, "mIntensity"), 1e-4f);
    }

    @Test
    public void doneWritesTheCaptureBackToTheEditor() throws Exception {
        ActivityController<Photo_Editor> editor = Flow.editor(Flow.picture(40, 30, Color.RED));
        Photo_Effects_Activity effects = Flow.open(editor.get(), R.id.effects, Photo_Effects_Activity.class);
        Bitmap rendered = Flow.picture(40, 30, Color.BLUE);
        // A known bitmap is set so that what Done captures can be recognised by identity.
        effects.gpuImageView.setImage(rendered);
        effects.findViewById(R.id.done).performClick();
        assertSame(rendered, Photo_Editor.baseBitmap);
        assertTrue(effects.isFinishing());
        // Resuming the editor is needed before its image view is checked for the handed-back
        // bitmap.
        editor.pause().resume();
        assertSame(rendered, Flow.shown((ImageView) editor.get().findViewById(R.id.image)));
    }

    @Test
    public void factoryGivesEveryTypeItsOwnClassAndMapsTheBarOntoEachRange() throws Exception {
        Set<Class<?>> classes = new HashSet<>();
        Set<FilterType> adjustable = new HashSet<>();
        // Each row is checked at both ends: for example, EXPOSURE goes from -10 at 0 to 10 at 100,
        // and BULGE_DISTORTION from -1 to 1.
        for (Object[] r : RANGES) {
            GPUImageFilter filter = FilterFactory.createFilter(RuntimeEnvironment.getApplication(), (FilterType) r[0]);
            FilterAdjuster adjuster = new FilterAdjuster(filter);
            adjuster.adjust(0);
            assertEquals(r[0] + " at 0", (Integer) r[2], value(filter, (String) r[1]), 1e-4f);
            adjuster.adjust(100);
            assertEquals(r[0] + " at 100", (Integer) r[3], value(filter, (String) r[1]), 1e-4f);
            adjustable.add((FilterType) r[0]);
        }
        // Every type, adjustable or not, must get a distinct filter class and report canAdjust
        // exactly when it is listed in RANGES.
        for (FilterType type : FilterType.values()) {
            GPUImageFilter filter = FilterFactory.createFilter(RuntimeEnvironment.getApplication(), type);
            assertTrue(type + " shares a class", classes.add(filter.getClass()));
            assertEquals(type.name(), adjustable.contains(type), new FilterAdjuster(filter).canAdjust());
        }
        // Every type added a new class, so 25 classes also means FilterType has exactly 25 values.
        assertEquals(25, classes.size());
        // Types without a bar are checked for their set-up data: the lookup filter's bitmap, the
        // tone curve's control points and a positive minimum for the levels filter.
        assertNotNull(field(FilterFactory.createFilter(RuntimeEnvironment.getApplication(), LOOKUP_AMATORKA), "mBitmap"));
        assertNotNull(field(FilterFactory.createFilter(RuntimeEnvironment.getApplication(), TONE_CURVE), "mRgbCompositeControlPoints"));
        float[] min = (float[]) field(FilterFactory.createFilter(RuntimeEnvironment.getApplication(), LEVELS_FILTER_MIN), "mMin");
        assertTrue(min[0] > 0f);
    }

    @Test
    public void enhancerBarsStartNeutralAndEachSetsItsOwnFilter() throws Exception {
        Photo_Editor editor = Flow.editor(Flow.picture(40, 30, Color.RED)).get();
        CBSS_Activity cbss = Flow.open(editor, R.id.enhancer, CBSS_Activity.class);
        // The enhancer's filter is a group whose first four members are, in this order, the
        // contrast, brightness, saturation and sharpness filters, matching the bars array.
        List<GPUImageFilter> filters = ((GPUImageFilterGroup) cbss.gpuImageView.getFilter()).getFilters();
        String[] fields = {"mContrast", "mBrightness", "mSaturation", "mSharpness"};
        int[] bars = {R.id.contrast, R.id.brightness, R.id.saturation, R.id.sharpness};
        // At progress 50 each filter sits at its neutral value; at 100 it sits at its top:
        // contrast and saturation 2, brightness 1, sharpness 4.
        float[] neutral = {1, 0, 1, 0}, top = {2, 1, 2, 4};
        for (int i = 0; i < 4; i++) {
            assertEquals(50, ((SeekBar) cbss.findViewById(bars[i])).getProgress());
            assertEquals(fields[i], neutral[i], value(filters.get(i), fields[i]), 1e-4f);
        }
        for (int bar : bars) {
            ((SeekBar) cbss.findViewById(bar)).setProgress(100);
        }
        for (int i = 0; i < 4; i++) {
            assertEquals(fields[i], top[i], value(filters.get(i), fields[i]), 1e-4f);
        }
    }

    @Test
    public void enhancerCompareShowsTheOriginalWhileHeldAndDoneWritesBack() {
        Bitmap picked = Flow.picture(40, 30, Color.RED);
        Photo_Editor editor = Flow.editor(picked).get();
        CBSS_Activity cbss = Flow.open(editor, R.id.enhancer, CBSS_Activity.class);
        ImageView original = (ImageView) cbss.findViewById(R.id.image1);
        View compare = cbss.findViewById(R.id.compare);
        // The original-picture view is INVISIBLE, not GONE, so it keeps its place in the layout
        // while hidden.
        assertEquals(View.INVISIBLE, original.getVisibility());
        Flow.touch(compare, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, original.getVisibility());
        // While compare is held, the view shows the picked bitmap object itself.
        assertSame(picked, Flow.shown(original));
        Flow.touch(compare, MotionEvent.ACTION_UP);
        assertEquals(View.INVISIBLE, original.getVisibility());

        Bitmap rendered = Flow.picture(40, 30, Color.BLUE);
        cbss.gpuImageView.setImage(rendered);
        cbss.findViewById(R.id.done).performClick();
        assertSame(rendered, Photo_Editor.baseBitmap);
        assertTrue(cbss.isFinishing());
    }

    /**
     * Reads a numeric private field as a float, so int fields such as mPixel or mColorLevels
     * compare the same way as float ones.
     */
    private static float value(Object filter, String name) throws Exception {
        return ((Number) field(filter, name)).floatValue();
    }

    /**
     * getDeclaredField searches only the filter's own class, so the named field must be declared
     * there and not inherited.
     */
    private static Object field(Object filter, String name) throws Exception {
        Field f = filter.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(filter);
    }
}
