/*
 * Loads each font asset path once into a static map and returns the stored Typeface on later
 * calls, so repeated requests share one instance.
 */
package com.welbevex.picblendeffect;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceCache
{
  private static HashMap<String, Typeface> typefaceCache = new HashMap<>();

  public static Typeface loadTypeface(String fontPath, Context context)
  {
    if (!typefaceCache.containsKey(fontPath))
    {
      typefaceCache.put(fontPath, Typeface.createFromAsset(context.getAssets(), fontPath));
    }
    return typefaceCache.get(fontPath);
  }
}
