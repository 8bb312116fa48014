/*
 * Lists the PNG files in the app's folder on external storage, sorts them by modification time and
 * shows them as square thumbnails in a grid. An empty-state text shows when there are none. The
 * sorted array is the adapter's whole data set.
 */
package com.welbevex.picblendeffect;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Shows the pictures that Photo_Editor saved, newest first.
 */
public class My_Creation_Activity extends Activity {
	GridView gridView;
	TextView emptyText;
	File[] creations;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_creation);

		gridView = (GridView) findViewById(R.id.grid);
		emptyText = (TextView) findViewById(R.id.empty);

		File folder = new File(Environment.getExternalStorageDirectory(), AppConfig.appName);
		// Only the .png suffix is checked, and the check is case-sensitive, so a file ending in
		// .PNG is left out.
		creations = folder.listFiles(new FileFilter() {

			@Override
			public boolean accept(File file) {
				return file.getName().endsWith(".png");
			}
		});
		// listFiles returns null when the folder is missing or cannot be listed. An empty array
		// keeps the sort, the adapter and the empty check working.
		if (creations == null) {
			creations = new File[0];
		}
		Arrays.sort(creations, new Comparator<File>() {

			@Override
			public int compare(File a, File b) {
				// The arguments are swapped, b before a, so larger modification times sort first.
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		emptyText.setVisibility(creations.length == 0 ? View.VISIBLE : View.GONE);

		// Each cell is a square a third of the screen width, for example 360 pixels on a 1080 wide
		// screen.
		final int size = getResources().getDisplayMetrics().widthPixels / 3;
		gridView.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return creations.length;
			}

			@Override
			public Object getItem(int position) {
				return creations[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled view is reused; only its bitmap and layout are reset.
				ImageView imageView = convertView == null ? new ImageView(My_Creation_Activity.this)
						: (ImageView) convertView;
				imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decodes every fourth pixel in each direction, so 1080x1440 becomes 270x360, a
				// sixteenth of the pixels.
				options.inSampleSize = 4;
				imageView.setImageBitmap(BitmapFactory.decodeFile(creations[position].getPath(), options));
				return imageView;
			}
		});
	}
}
