/*
 * Shows a picture taken from a shared image or from the app's main screen, sends the user to
 * separate editing screens, and saves the result as a watermarked PNG. The edited picture lives in
 * static bitmaps rather than in the intents, and onResume redisplays baseBitmap each time this
 * screen returns to the front. On save, transparent borders are trimmed, the rendered logo layout
 * is stamped into the bottom-right corner, and a worker thread writes the file. A dismiss listener
 * on the progress dialog then reports the outcome and registers the file with the media scanner.
 */
package com.welbevex.picblendeffect;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.FileOutputStream;

public class Photo_Editor extends android.support.v7.app.AppCompatActivity {

    /**
     * The current edited picture: shown on resume and when the compare button is released, and
     * trimmed and saved by the done button. Being static, it is shared by every instance and
     * outlives the activity.
     */
    static Bitmap baseBitmap;
    /**
     * The picture as first loaded in onCreate, shown while the compare button is held down.
     */
    static Bitmap scaledBitmap;
    /**
     * Holds the trimmed copy of baseBitmap from the most recent save.
     */
    static Bitmap croppedBitmap;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    RelativeLayout headerLayout, footerLayout, mainLayout, forcalLayout;
    /**
     * Rendered into a bitmap on save and stamped onto the picture as a watermark; it is kept
     * invisible on screen except during that capture.
     */
    LinearLayout logoLayout;

    Button effectsButton, overlaysButton, framesButton, borderButton,
            stickersButton, textButton, doneButton, compareButton, enhancerButton, cropButton, orientationButton;

    Animation bottomUpAnimation, bottomDownAnimation;
    ImageView imageView;

    String fileName;
    /**
     * Written on the save worker thread and read in the dialog's dismiss listener, where null
     * means the picture was not saved.
     */
    String savedFilePath;
    Typeface kalingaTypeface, robotoTypeface;

    /**
     * Finds the bounding box of all pixels with nonzero alpha by checking every pixel, then crops
     * to it. For a 10x10 image whose only visible pixels are (2,3) and (5,7), minX=2, maxX=5,
     * minY=3, maxY=7, so the result is the 4x5 region starting at (2,3).
     */
    public static Bitmap trimTransparentBorders(Bitmap source) {
        int minX = source.getWidth();
        int minY = source.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = 0; x < source.getWidth(); x++) {
                // Pixels are packed ARGB, so shifting right by 24 and masking with 255 leaves the
                // 8-bit alpha.
                int alpha = (source.getPixel(x, y) >> 24) & 255;
                if (alpha > 0) {   // pixel is not 100% transparent
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        // The maxima start at -1 and the minima at the full size, so if no pixel was visible they
        // never cross and the source is returned unchanged.
        if ((maxX < minX) || (maxY < minY))
            return source; // Image is 100% transparent

        // The bounds are inclusive, hence the +1: columns 2 through 5 are 4 pixels wide.
        return Bitmap.createBitmap(source, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Queries the content resolver with no projection and reads the DATA column of the first row.
     * When the query yields no cursor, the URI's own path is used instead; the cursor is closed in
     * every other case.
     */
    private String getRealPathFromUri(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            try {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                return cursor.getString(idx);
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Hands the saved PNG to the media scanner, which adds it to the images table so the saved
     * picture is listed with other images.
     */
    private void addToMediaStore(File file) {
        MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()},
                new String[]{"image/png"}, null);
    }

    /**
     * Requests an ad only when none is loading or already loaded, so repeated calls never start
     * overlapping requests.
     */
    private void loadInterstitialAd() {
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest request = new AdRequest.Builder().build();
            interstitialAd.loadAd(request);

        }
    }

    private void onInterstitialDismissed() {
    }

    /**
     * Returns a new bitmap the size of baseBitmap with the overlay drawn over it. An overlay wider
     * than the base is scaled down to the base width, keeping its ratio; otherwise one taller than
     * the base is scaled to the base height.
     */
    Bitmap overlayBitmap(Bitmap baseBitmap, Bitmap overlayBitmap) {
        Bitmap resultBitmap = Bitmap.createBitmap(baseBitmap.getWidth(),
                baseBitmap.getHeight(), baseBitmap.getConfig());
        float baseBitmapWidth = baseBitmap.getWidth();
        float baseBitmapHeight = baseBitmap.getHeight();
        float overlayBitmapWidth = overlayBitmap.getWidth();

        float overlayBitmapHeight = overlayBitmap.getHeight();
        float overlayBitmapRatio = overlayBitmapWidth / overlayBitmapHeight;
        float inverseOverlayBitmapRatio = overlayBitmapHeight / overlayBitmapWidth;
        // Example: base 800x600 and overlay 1000x200 give inverse ratio 0.2, so the overlay
        // becomes 800x160.
        if (overlayBitmapWidth > baseBitmapWidth) {

            overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap,
                    (int) baseBitmapWidth, (int) (baseBitmapWidth * inverseOverlayBitmapRatio), false);
        } else if (overlayBitmapHeight > baseBitmapHeight) {

            overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap, (int) (overlayBitmapRatio * baseBitmapHeight)
                    , (int) (baseBitmapHeight), false);
        }
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(baseBitmap, 0, 0, null);

        // Offsets of base size minus overlay size place the overlay flush with the bottom-right
        // corner; the 800x160 overlay above lands at (0, 440).
        canvas.drawBitmap(overlayBitmap, (baseBitmap.getWidth() - overlayBitmap.getWidth()),
                (baseBitmap.getHeight() - overlayBitmap.getHeight()), null);

        return resultBitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoeditor);

        headerLayout = (RelativeLayout) findViewById(R.id.header);

        footerLayout = (RelativeLayout) findViewById(R.id.footer);
        footerLayout.setVisibility(View.INVISIBLE);

        mainLayout = (RelativeLayout) findViewById(R.id.rel);
        forcalLayout = (RelativeLayout) findViewById(R.id.forcalrel);
        logoLayout = (LinearLayout) findViewById(R.id.logo_ll);

        // findViewById Buttons

        enhancerButton = (Button) findViewById(R.id.enhancer);
        cropButton = (Button) findViewById(R.id.crop);
        orientationButton = (Button) findViewById(R.id.orientation);
        effectsButton = (Button) findViewById(R.id.effects);
        overlaysButton = (Button) findViewById(R.id.overlays);
        framesButton = (Button) findViewById(R.id.frames);
        borderButton = (Button) findViewById(R.id.border);
        stickersButton = (Button) findViewById(R.id.stickers);
        textButton = (Button) findViewById(R.id.text);
        doneButton = (Button) findViewById(R.id.done);
        compareButton = (Button) findViewById(R.id.compare);

        imageView = (ImageView) findViewById(R.id.image);

        bottomUpAnimation = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.bottom_up);

        bottomDownAnimation = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.bottom_down);

        // The footer is made visible before the slide-up animation starts, so the animation is
        // seen.
        footerLayout.setVisibility(View.VISIBLE);
        footerLayout.startAnimation(bottomUpAnimation);


        Intent receivedIntent = getIntent();
        String action = receivedIntent.getAction();
        // A share brings in an image URI to be resized and fitted to the screen. A launch with
        // ACTION_MAIN instead reuses the bitmap already held in MainActivity.selectedBitmap.
        if (action.equals(Intent.ACTION_SEND)) {

            Uri receivedUri = receivedIntent.getParcelableExtra(Intent.EXTRA_STREAM);

            if (receivedUri != null) {
                try {


                    String filePath = getRealPathFromUri(receivedUri);

                    // The shared image is first resized to screen width into this fixed file, then
                    // decoded back from it. A file left by an earlier share is deleted first, so a
                    // failed resize decodes nothing.
                    String resizedPath = Environment.getExternalStorageDirectory() + "/" + "MUS" + ".png";
                    new File(resizedPath).delete();
                    try {
                        DisplayMetrics displaymetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                        int scrWidth = displaymetrics.widthPixels;
                        try {
                            ImageResizer.resizeImage(filePath, resizedPath, scrWidth);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // BitmapFactory returns null when the file cannot be decoded. The next call on
                    // scaledBitmap then throws, which the outer catch absorbs and leaves both
                    // bitmaps unchanged.
                    scaledBitmap = BitmapFactory.decodeFile(resizedPath);

                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    float screenWidth = metrics.widthPixels;
                    float screenHeight = metrics.heightPixels;

                    float imageWidth = scaledBitmap.getWidth();


                    float imageHeight = scaledBitmap.getHeight();
                    float imageRatio = imageWidth / imageHeight;
                    float inverseImageRatio = imageHeight / imageWidth;


                   // An image wider in proportion than the screen is fitted to the screen width;
                   // otherwise it is fitted to the screen height. On a 1080x1920
                   // screen, a 1080x720 image keeps width 1080 and gets height 1080*0.667 = 720. A
                   // 540x1200 image (ratio 0.45, inverse 2.22) gets height 1920 and width
                   // 0.45*1920 = 864.
                   if(imageRatio > screenWidth / screenHeight){

                       screenHeight =   screenWidth * inverseImageRatio;

                   }
                   else {
                       screenWidth = imageRatio * screenHeight;

                   }

                    // Scales to the fitted size computed above, without filtering.
                    scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap,
                            (int) screenWidth, (int) screenHeight, false);

                    // Both fields start as the same bitmap, so compare shows no difference until
                    // baseBitmap is replaced.
                    baseBitmap = scaledBitmap;


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (action.equals(Intent.ACTION_MAIN)) {
            scaledBitmap = MainActivity.selectedBitmap;
            baseBitmap = scaledBitmap;


        }


        imageView.setImageBitmap(scaledBitmap);


        kalingaTypeface = Typeface.createFromAsset(getAssets(), "kalinga.ttf");

        robotoTypeface = Typeface.createFromAsset(getAssets(), "FontRobotoRegular.ttf");

        // setTypeface
        doneButton.setTypeface(kalingaTypeface);
        compareButton.setTypeface(kalingaTypeface);
        enhancerButton.setTypeface(kalingaTypeface);

        cropButton.setTypeface(kalingaTypeface);
        orientationButton.setTypeface(kalingaTypeface);
        effectsButton.setTypeface(kalingaTypeface);
        overlaysButton.setTypeface(kalingaTypeface);

        borderButton.setTypeface(kalingaTypeface);
        framesButton.setTypeface(kalingaTypeface);
        stickersButton.setTypeface(kalingaTypeface);
        textButton.setTypeface(kalingaTypeface);


        // Each button opens its own screen. The intents carry no image; crop, stickers and text
        // only add the current height of forcalLayout as "forcal".
        enhancerButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Photo_Editor.this, CBSS_Activity.class);
                startActivity(intent);
            }
        });

        cropButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Photo_Editor.this, Crop_Photo_Activity.class);
                // The height is read at click time, after layout, so it reflects the measured size
                // rather than zero.
                intent.putExtra("forcal", forcalLayout.getHeight());
                startActivity(intent);
            }
        });
        orientationButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Photo_Editor.this, Orientation_Activity.class);
                startActivity(intent);
            }
        });
        effectsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Photo_Editor.this, Photo_Effects_Activity.class);
                startActivity(intent);
            }
        });
        overlaysButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Photo_Editor.this, Overlays_Activity.class);
                startActivity(intent);
            }
        });
        framesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Photo_Editor.this, Add_Frames_Activity.class);
                startActivity(intent);
            }
        });
        borderButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Photo_Editor.this, BorderView_Activity.class);
                startActivity(intent);
            }
        });
        stickersButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Photo_Editor.this, Sticker_Activity.class);
                intent.putExtra("forcal", forcalLayout.getHeight());
                startActivity(intent);
            }
        });
        textButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                Intent intent = new Intent(Photo_Editor.this, Text_Activity.class);
                intent.putExtra("forcal", forcalLayout.getHeight());
                startActivity(intent);

            }
        });

        // The ad unit id comes from resources, and a closed ad calls onInterstitialDismissed;
        // loading starts at once so an ad may be ready later.
        this.interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                onInterstitialDismissed();
            }
        });
        this.loadInterstitialAd();


        doneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The logo layout is briefly made visible so its drawing cache holds the rendered
                // logo. That cache becomes a bitmap, and then caching is turned off and the layout
                // hidden again.
                logoLayout.setVisibility(View.VISIBLE);
                logoLayout.setDrawingCacheEnabled(true);
                Bitmap bm = Bitmap.createBitmap(logoLayout
                        .getDrawingCache());
                logoLayout.setDrawingCacheEnabled(false);
                logoLayout.setVisibility(View.INVISIBLE);
                // The watermark is placed after trimming, so it sits in the corner of the visible
                // picture rather than of the transparent margin.
                croppedBitmap = trimTransparentBorders(baseBitmap);
                final Bitmap resultBitmap = overlayBitmap(croppedBitmap, bm);

                // The dialog cannot be cancelled, so it stays up until the worker dismisses it.
                final ProgressDialog dialog = ProgressDialog.show(
                        Photo_Editor.this, "",
                        getString(R.string.save_image_), true);
                dialog.setCancelable(false);
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            File file = new File(Environment.getExternalStorageDirectory().toString(), AppConfig.appName);
                            // The folder named by AppConfig.appName is created under external
                            // storage when it is absent. If it cannot be made, savedFilePath is
                            // cleared so the dismiss listener reports the failure.
                            if (!file.exists() && !file.mkdirs()) {
                                Log.d("",
                                        "Can't create directory to save image.");
                                // The dismiss listener tells the user, on the main thread.
                                savedFilePath = null;
                                dialog.dismiss();
                                return;
                            }

                            // The current time in milliseconds gives each save its own file name,
                            // so later saves do not overwrite earlier ones.
                            fileName = "Photo" + "_"
                                    + System.currentTimeMillis() + ".png";
                            savedFilePath = file.getPath() + File.separator
                                    + fileName;

                            File imageFile = new File(savedFilePath);
                            try {

                                if (!imageFile.exists()) {
                                    imageFile.createNewFile();
                                }
                                FileOutputStream fos = new FileOutputStream(
                                        imageFile);
                                try {
                                    // PNG is lossless, so the quality value 10 is ignored by the
                                    // encoder. A false result from compress marks the save as
                                    // failed by clearing the path.
                                    if (!resultBitmap
                                            .compress(Bitmap.CompressFormat.PNG, 10,
                                                    fos)) {
                                        savedFilePath = null;
                                    }

                                    fos.flush();
                                } finally {
                                    // The stream is closed in finally, so it is released even when
                                    // compress or flush throws.
                                    fos.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                savedFilePath = null;
                            }
                            // The dialog stays up for at least one extra second after writing
                            // before being dismissed, which fires the dismiss listener.
                            Thread.sleep(1000);
                            dialog.dismiss();

                        } catch (Exception e) {
                        }

                    }
                });
                thread.start();
                // Runs after the worker has dismissed the dialog, by which point savedFilePath has
                // been assigned on that thread, or set to null when the picture was not saved.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (savedFilePath == null) {
                            Toast.makeText(getApplicationContext(), "Can't save image.",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(
                                getApplicationContext(),
                                new StringBuilder(getString(R.string.saved))
                                        .append(" ").append(savedFilePath).toString(),
                                Toast.LENGTH_SHORT).show();
                        // Reached only when a path was kept, so only a written file is scanned.
                        addToMediaStore(new File(savedFilePath));


                    }
                });

            }
        });

        // Holding the button shows the picture as first loaded, and releasing it shows the current
        // edited picture.
        compareButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        imageView.setImageBitmap(scaledBitmap);
                        break;

                    case MotionEvent.ACTION_UP:
                        imageView.setImageBitmap(baseBitmap);
                        break;
                }
                // Returning true consumes ACTION_DOWN, which is required for the view to receive
                // the later ACTION_UP.
                return true;
            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), AppConfig.fontFileName);
        textView.setTypeface(myTypeface);
        setSupportActionBar(toolbar);
        // The action bar title is cleared so only the custom TextView, set in the app's font,
        // shows a title.
        getSupportActionBar().setTitle(null);
        android.support.v7.app.ActionBar ab = getSupportActionBar();
        assert ab != null;
        ab.setDisplayHomeAsUpEnabled(true);
        // Elevation is only set on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ab.setElevation(25.0f);
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back key and returns true without calling super.
        if (item.getItemId() == android.R.id.home) {
            try {
                onBackPressed();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;

        } else if (item.getItemId() == R.id.share_app) {
            // The share text is the configured message followed directly by the store URL, with no
            // separator added.
            final String shareMessage = AppConfig.shareMessage + AppConfig.storeUrl;
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");

            sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(sendIntent);
        } else if (item.getItemId() == R.id.moreapp) {
            Uri uri = Uri.parse(AppConfig.developerUrl);
            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                // A device with no app able to open the URL throws ActivityNotFoundException,
                // which is turned into a toast.
                startActivity(goMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app",Toast.LENGTH_LONG).show();
            }

        } else if (item.getItemId() == R.id.rate_us) {
            Uri uri = Uri.parse(AppConfig.storeUrl);
            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);

            try {
                startActivity(goMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app",Toast.LENGTH_LONG).show();
            }

        }
        // Every item except home reaches super, even after it has been handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Redisplays baseBitmap whenever the screen comes back to the front, so a bitmap assigned to
     * it while another screen was shown appears on return.
     */
    @Override
    protected void onResume() {

        super.onResume();
        imageView.setImageBitmap(baseBitmap);


    }
}
