package com.welbevex.picblendeffect;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Each asset font is created once per path. Entries are never removed, so every loaded Typeface
 * stays in memory for the life of the process.
 */
public class TypefaceCache
{
  private static HashMap<String, Typeface> typefaceCache = new HashMap<>();

  public static Typeface loadTypeface(String fontPath, Context context)
  {
    if (!typefaceCache.containsKey(fontPath))
    {
      HashMap<String, Typeface> cache = typefaceCache;
      AssetManager assets = context.getAssets();
      Typeface typeface = Typeface.createFromAsset(assets, fontPath);
      cache.put(fontPath, typeface);
    }
    return typefaceCache.get(fontPath);
  }
}
