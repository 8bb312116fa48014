/*
 * Holds app-wide public static settings read by the screens: store and developer links opened by
 * the rate and more-apps actions, the share text (to which the store link is appended), the font
 * asset name, and a typeface slot filled at startup.
 */
package com.welbevex.picblendeffect;

import android.graphics.Typeface;
import android.net.Uri;

public class AppConfig {
  public static String appName = "Photo Blender";
  public static String appTitle = "Photo Blender";
  public static String storeUrl = "https://play.google.com/store/apps/details?id=com.example.picblendeffect";
  public static Uri uri;
  public static Typeface typeface;
  public static String fontFileName = "FallingSky.otf";
  public static String shareMessage = "Hey! Check Out Photo Blender; Create professional photo effects with advanced tools like double exposure ,multi exposure, blending, mixing, effects, overlays and many more...";
  public static String developerUrl = "https://play.google.com/store/apps/developer?id=Example+Apps";

}
