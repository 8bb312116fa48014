/*
 * createFilter turns an effect type into a new GPUImage filter, with fixed settings for the tone
 * curve, lookup, color balance and levels types. FilterAdjuster wraps one such filter: canAdjust
 * tells whether its class has a tunable value, and adjust sets that value from a 0..100
 * percentage. Both go through the one instanceof chain in apply, so which filters are tunable, and
 * how each is scaled, is decided in one place. Each createFilter call returns a fresh filter, so
 * adjusting one never shows in another.
 */
package com.welbevex.picblendeffect;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * Builds the GPUImage filter behind each effect button, one filter class per type, and tunes the
 * filter's one strength value from the seek bar.
 */
public class FilterFactory {

	/**
	 * Every constant has its own case in createFilter. A constant added here without a case
	 * reaches the default branch and throws.
	 */
	public enum FilterType {
		SEPIA, HUE, PIXELATION, GRAYSCALE, GAMMA, POSTERIZE, EMBOSS, HIGHLIGHT_SHADOW, RGB,
		MONOCHROME, WHITE_BALANCE, VIGNETTE, TONE_CURVE, LOOKUP_AMATORKA, GAUSSIAN_BLUR, DILATION,
		KUWAHARA, RGB_DILATION, TOON, BULGE_DISTORTION, EXPOSURE, SWIRL, FALSE_COLOR, COLOR_BALANCE,
		LEVELS_FILTER_MIN
	}

	/**
	 * Returns a new filter on every call. The context is used only for the lookup type, to load
	 * its drawable.
	 */
	public static GPUImageFilter createFilter(Context context, FilterType type) {
		switch (type) {
		case SEPIA:
			return new GPUImageSepiaFilter();
		case HUE:
			return new GPUImageHueFilter();
		case PIXELATION:
			return new GPUImagePixelationFilter();
		case GRAYSCALE:
			return new GPUImageGrayscaleFilter();
		case GAMMA:
			return new GPUImageGammaFilter();
		case POSTERIZE:
			return new GPUImagePosterizeFilter();
		case EMBOSS:
			return new GPUImageEmbossFilter();
		case HIGHLIGHT_SHADOW:
			return new GPUImageHighlightShadowFilter();
		case RGB:
			return new GPUImageRGBFilter();
		case MONOCHROME:
			return new GPUImageMonochromeFilter();
		case WHITE_BALANCE:
			return new GPUImageWhiteBalanceFilter();
		case VIGNETTE:
			return new GPUImageVignetteFilter();
		case TONE_CURVE:
			// A gentle S curve: shadows darker, highlights brighter.
			GPUImageToneCurveFilter toneCurve = new GPUImageToneCurveFilter();
			// Points are (input, output) pairs in 0..1. The two ends stay fixed, so black and
			// white are unchanged.
			toneCurve.setRgbCompositeControlPoints(new PointF[] { new PointF(0.0f, 0.0f),
					new PointF(0.25f, 0.2f), new PointF(0.75f, 0.8f), new PointF(1.0f, 1.0f) });
			return toneCurve;
		case LOOKUP_AMATORKA:
			GPUImageLookupFilter lookup = new GPUImageLookupFilter();
			// The lookup table drawable is decoded again on each call, so every lookup filter gets
			// its own bitmap.
			lookup.setBitmap(BitmapFactory.decodeResource(context.getResources(),
					R.drawable.lookup_amatorka));
			return lookup;
		case GAUSSIAN_BLUR:
			return new GPUImageGaussianBlurFilter();
		case DILATION:
			return new GPUImageDilationFilter();
		case KUWAHARA:
			return new GPUImageKuwaharaFilter();
		case RGB_DILATION:
			return new GPUImageRGBDilationFilter();
		case TOON:
			return new GPUImageToonFilter();
		case BULGE_DISTORTION:
			return new GPUImageBulgeDistortionFilter();
		case EXPOSURE:
			return new GPUImageExposureFilter();
		case SWIRL:
			return new GPUImageSwirlFilter();
		case FALSE_COLOR:
			return new GPUImageFalseColorFilter();
		case COLOR_BALANCE:
			// Warmer midtones: more red, less blue.
			GPUImageColorBalanceFilter colorBalance = new GPUImageColorBalanceFilter();
			colorBalance.setMidtones(new float[] { 0.2f, 0.0f, -0.2f });
			return colorBalance;
		case LEVELS_FILTER_MIN:
			// Raising the input minimum crushes the darkest tones to black.
			GPUImageLevelsFilter levels = new GPUImageLevelsFilter();
			levels.setMin(0.3f, 1.0f, 1.0f);
			return levels;
		default:
			throw new IllegalArgumentException("No filter for " + type);
		}
	}

	/**
	 * Maps the seek bar's 0..100 onto the useful range of the filter's one strength value. Filters
	 * with no such value cannot be adjusted.
	 */
	public static class FilterAdjuster {
		/**
		 * The filter is fixed at construction, and every call checks its class again, so one
		 * adjuster serves exactly one filter.
		 */
		private final GPUImageFilter filter;

		public FilterAdjuster(GPUImageFilter filter) {
			this.filter = filter;
		}

		/**
		 * This passes set=false, so no setter runs and the answer depends only on the filter's
		 * class. Of the types createFilter builds, grayscale, tone curve, lookup, dilation, RGB
		 * dilation, false color, color balance and levels give false.
		 */
		public boolean canAdjust() {
			return apply(0, false);
		}

		public void adjust(int percentage) {
			// For a filter that canAdjust rejects, this call changes nothing.
			apply(percentage, true);
		}

		/**
		 * Sets the value for percentage when set is true. Returns whether the filter has a value
		 * to tune.
		 */
		private boolean apply(int percentage, boolean set) {
			// Branches are tried in order and the first instanceof match wins, so a subclass
			// listed after its parent would get the parent's range.
			if (filter instanceof GPUImageSepiaFilter) {
				if (set) ((GPUImageSepiaFilter) filter).setIntensity(range(percentage, 0.0f, 2.0f));
			} else if (filter instanceof GPUImageHueFilter) {
				if (set) ((GPUImageHueFilter) filter).setHue(range(percentage, 0.0f, 360.0f));
			} else if (filter instanceof GPUImagePixelationFilter) {
				// Pixel size starts at 1 rather than 0: percentage 0 gives 1, and 50 gives 1 + 99
				// * 0.5 = 50.5.
				if (set) ((GPUImagePixelationFilter) filter).setPixel(range(percentage, 1.0f, 100.0f));
			} else if (filter instanceof GPUImageGammaFilter) {
				if (set) ((GPUImageGammaFilter) filter).setGamma(range(percentage, 0.0f, 3.0f));
			} else if (filter instanceof GPUImagePosterizeFilter) {
				// The cast truncates, so 50 gives 1 + 49 * 0.5 = 25.5, which is set as 25 levels.
				if (set) ((GPUImagePosterizeFilter) filter).setColorLevels((int) range(percentage, 1.0f, 50.0f));
			} else if (filter instanceof GPUImageEmbossFilter) {
				if (set) ((GPUImageEmbossFilter) filter).setIntensity(range(percentage, 0.0f, 4.0f));
			} else if (filter instanceof GPUImageHighlightShadowFilter) {
				if (set) ((GPUImageHighlightShadowFilter) filter).setShadows(range(percentage, 0.0f, 1.0f));
			} else if (filter instanceof GPUImageRGBFilter) {
				if (set) ((GPUImageRGBFilter) filter).setRed(range(percentage, 0.0f, 1.0f));
			} else if (filter instanceof GPUImageMonochromeFilter) {
				if (set) ((GPUImageMonochromeFilter) filter).setIntensity(range(percentage, 0.0f, 1.0f));
			} else if (filter instanceof GPUImageWhiteBalanceFilter) {
				// Temperature runs from 2000 to 8000, so 25 gives 2000 + 6000 * 0.25 = 3500.
				if (set) ((GPUImageWhiteBalanceFilter) filter).setTemperature(range(percentage, 2000.0f, 8000.0f));
			} else if (filter instanceof GPUImageVignetteFilter) {
				if (set) ((GPUImageVignetteFilter) filter).setVignetteStart(range(percentage, 0.0f, 1.0f));
			} else if (filter instanceof GPUImageGaussianBlurFilter) {
				if (set) ((GPUImageGaussianBlurFilter) filter).setBlurSize(range(percentage, 0.0f, 1.0f));
			} else if (filter instanceof GPUImageKuwaharaFilter) {
				// The radius is truncated to an int between 1 and 25, so 100 gives 25.
				if (set) ((GPUImageKuwaharaFilter) filter).setRadius((int) range(percentage, 1.0f, 25.0f));
			} else if (filter instanceof GPUImageToonFilter) {
				if (set) ((GPUImageToonFilter) filter).setThreshold(range(percentage, 0.0f, 1.0f));
			} else if (filter instanceof GPUImageBulgeDistortionFilter) {
				if (set) ((GPUImageBulgeDistortionFilter) filter).setScale(range(percentage, -1.0f, 1.0f));
			} else if (filter instanceof GPUImageExposureFilter) {
				// Exposure is centered, so 50 gives 0, the middle of -10..10.
				if (set) ((GPUImageExposureFilter) filter).setExposure(range(percentage, -10.0f, 10.0f));
			} else if (filter instanceof GPUImageSwirlFilter) {
				if (set) ((GPUImageSwirlFilter) filter).setAngle(range(percentage, 0.0f, 2.0f));
			} else {
				// There is no setter for this class, so the filter cannot be tuned and adjust
				// leaves it as it is.
				return false;
			}
			return true;
		}

		private static float range(int percentage, float start, float end) {
			// A linear map where 0 gives start and 100 gives end. The multiplication comes first,
			// so hue at 50 is 0 + 360 * 50 / 100 = 180. Percentages outside 0..100 are not clamped
			// and give values beyond the ends.
			return start + (end - start) * percentage / 100.0f;
		}
	}
}
