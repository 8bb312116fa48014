/*
 * Decodes the source file, scales it to the given width with filtering, and writes it as PNG,
 * closing the stream even when compress fails.
 */
package com.welbevex.picblendeffect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scales a picture file to a given width, keeping its ratio, into a PNG file.
 */
public class ImageResizer {

	public static void resizeImage(String sourcePath, String targetPath, int width) throws IOException {
		Bitmap source = BitmapFactory.decodeFile(sourcePath);
		if (source == null) {
			throw new IOException("Cannot decode " + sourcePath);
		}
		// A 1000x500 picture at width 400 gives height 200. The Math.max below keeps a very flat
		// picture at least 1 pixel high.
		int height = Math.round((float) width * source.getHeight() / source.getWidth());
		Bitmap resized = Bitmap.createScaledBitmap(source, width, Math.max(height, 1), true);
		FileOutputStream fos = new FileOutputStream(targetPath);
		try {
			resized.compress(Bitmap.CompressFormat.PNG, 100, fos);
		} finally {
			fos.close();
		}
	}
}
