/*
 * Edits the text sticker for Text_Activity. It restores the previous text, typeface and color from
 * Text_Activity's static fields and shows a live preview as the user types. Colors come from an
 * AmbilWarnaDialog and fonts from fifteen buttons. On done, it renders the preview layout into a
 * bitmap placed in Text_Activity.textImageView. The static fields are the only channel between the
 * two screens, and no result intent is used. Cancel finishes without saving text or font, but a
 * color confirmed in the picker has already been stored.
 */
package com.welbevex.picblendeffect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import yuku.ambilwarna.AmbilWarnaDialog;

public class Text extends Activity {
	/**
	 * fontButtonN is paired with typefaceN: each button is drawn in its own font and applies that
	 * font to the preview.
	 */
	Button fontButton1, fontButton2, fontButton3, fontButton4, fontButton5,
			fontButton6, fontButton7, fontButton8, fontButton9, fontButton10,
			fontButton11, fontButton12, fontButton13, fontButton14,
			fontButton15, colorButton, doneButton, cancelButton;
	Typeface typeface1, typeface2, typeface3, typeface4, typeface5, typeface6,
			typeface7, typeface8, typeface9, typeface10, typeface11,
			typeface12, typeface13, typeface14, typeface15;
	EditText textInput;
	TextView previewText;
	/**
	 * The layout whose drawing cache is captured on done; whatever it shows at that moment becomes
	 * the sticker image.
	 */
	RelativeLayout canvasLayout;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_textdialog);

		canvasLayout = (RelativeLayout) findViewById(R.id.rt);
		previewText = (TextView) findViewById(R.id.text);
		textInput = (EditText) findViewById(R.id.edtext);
		colorButton = (Button) findViewById(R.id.textcolor);
		doneButton = (Button) findViewById(R.id.done);
		cancelButton = (Button) findViewById(R.id.cancel);
		fontButton1 = (Button) findViewById(R.id.tf1);
		fontButton2 = (Button) findViewById(R.id.tf2);
		fontButton3 = (Button) findViewById(R.id.tf3);
		fontButton4 = (Button) findViewById(R.id.tf4);
		fontButton5 = (Button) findViewById(R.id.tf5);
		fontButton6 = (Button) findViewById(R.id.tf6);
		fontButton7 = (Button) findViewById(R.id.tf7);
		fontButton8 = (Button) findViewById(R.id.tf8);
		fontButton9 = (Button) findViewById(R.id.tf9);
		fontButton10 = (Button) findViewById(R.id.tf10);
		fontButton11 = (Button) findViewById(R.id.tf11);
		fontButton12 = (Button) findViewById(R.id.tf12);
		fontButton13 = (Button) findViewById(R.id.tf13);
		fontButton14 = (Button) findViewById(R.id.tf14);
		fontButton15 = (Button) findViewById(R.id.tf15);

		// Fifteen font assets are loaded each time the screen is created. The file names must
		// match the bundled assets exactly, spaces and case included.
		typeface1 = Typeface.createFromAsset(getAssets(), "1.ttf");
		typeface2 = Typeface.createFromAsset(getAssets(), "2PROT___.TTF");
		typeface3 = Typeface.createFromAsset(getAssets(), "FallingSky.otf");
		typeface4 = Typeface.createFromAsset(getAssets(), "Arabella.ttf");
		typeface5 = Typeface.createFromAsset(getAssets(), "barbatrick.ttf");
		typeface6 = Typeface.createFromAsset(getAssets(), "Big Lou.ttf");
		typeface7 = Typeface.createFromAsset(getAssets(), "blackjack.otf");
		typeface8 = Typeface.createFromAsset(getAssets(), "Bodega Script.otf");
		typeface9 = Typeface.createFromAsset(getAssets(),
				"bunga melati putih.ttf");
		typeface10 = Typeface.createFromAsset(getAssets(), "casa sans.ttf");
		typeface11 = Typeface.createFromAsset(getAssets(), "cenobyte.ttf");
		typeface12 = Typeface.createFromAsset(getAssets(), "font15.ttf");
		typeface13 = Typeface.createFromAsset(getAssets(), "NEILN___.TTF");
		typeface14 = Typeface.createFromAsset(getAssets(), "o.TTF");
		typeface15 = Typeface.createFromAsset(getAssets(),
				"FontRobotoRegular.ttf");

		fontButton1.setTypeface(typeface1);
		fontButton2.setTypeface(typeface2);
		fontButton3.setTypeface(typeface3);
		fontButton4.setTypeface(typeface4);
		fontButton5.setTypeface(typeface5);
		fontButton6.setTypeface(typeface6);
		fontButton7.setTypeface(typeface7);
		fontButton8.setTypeface(typeface8);
		fontButton9.setTypeface(typeface9);
		fontButton10.setTypeface(typeface10);
		fontButton11.setTypeface(typeface11);
		fontButton12.setTypeface(typeface12);
		fontButton13.setTypeface(typeface13);
		fontButton14.setTypeface(typeface14);
		fontButton15.setTypeface(typeface15);

		// Text_Activity.text is empty on a first visit and after a reset. The input is filled here
		// before the watcher below is attached, so this setText does not trigger it.
		previewText.setText(Text_Activity.text);
		textInput.setText(Text_Activity.text);

		// A null typeface means none was saved yet, so the preview keeps the font from its layout.
		if (Text_Activity.typeface != null) {
			previewText.setTypeface(Text_Activity.typeface);
		}
		// Only a color value of 0, fully transparent black, is skipped. The default Color.BLACK is
		// opaque, so it is nonzero and is applied.
		if (Text_Activity.textColor != 0) {
			previewText.setTextColor(Text_Activity.textColor);
		}

		textInput.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// Copies the whole input into the preview after every edit; an empty input leaves the
			// preview empty.
			public void afterTextChanged(Editable s) {

				previewText.setText(textInput.getText().toString());

			}
		});

		colorButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// The picker opens at the last saved color. onOk writes Text_Activity.textColor at
				// once, so the color is kept even if the user then cancels this screen. Cancelling
				// the picker changes nothing.
				new AmbilWarnaDialog(Text.this, Text_Activity.textColor,
						new AmbilWarnaDialog.OnAmbilWarnaListener() {

							public void onCancel(AmbilWarnaDialog dialog) {
							}

							public void onOk(AmbilWarnaDialog dialog, int color) {
								previewText.setTextColor(color);
								Text_Activity.textColor = color;
							}
						}).show();
			}
		});

		// Font buttons change only the preview; the chosen typeface is read back from the preview
		// when done is pressed.
		fontButton1.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				previewText.setTypeface(typeface1);
			}
		});

		fontButton2.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				previewText.setTypeface(typeface2);
			}
		});

		fontButton3.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				previewText.setTypeface(typeface3);
			}
		});

		fontButton4.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				previewText.setTypeface(typeface4);
			}
		});

		fontButton5.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				previewText.setTypeface(typeface5);
			}
		});

		fontButton6.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				previewText.setTypeface(typeface6);
			}
		});

		fontButton7.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				previewText.setTypeface(typeface7);
			}
		});

		fontButton8.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				previewText.setTypeface(typeface8);
			}
		});

		fontButton9.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				previewText.setTypeface(typeface9);
			}
		});

		fontButton10.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				previewText.setTypeface(typeface10);
			}
		});

		fontButton11.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				previewText.setTypeface(typeface11);
			}
		});

		fontButton12.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				previewText.setTypeface(typeface12);
			}
		});

		fontButton13.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				previewText.setTypeface(typeface13);
			}
		});

		fontButton14.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				previewText.setTypeface(typeface14);
			}
		});

		fontButton15.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				previewText.setTypeface(typeface15);
			}
		});

		// Leaves the sticker image and the saved text and typeface as they were.
		cancelButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});

		doneButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// The copy is made while the cache is enabled, because turning the cache off right
				// after drops the cached bitmap.
				canvasLayout.setDrawingCacheEnabled(true);

				Bitmap imageViewBitmap = Bitmap.createBitmap(canvasLayout
						.getDrawingCache());

				canvasLayout.setDrawingCacheEnabled(false);

				// Writes into the static view owned by Text_Activity, which must still be set.
				// Text_Activity clears that field in onDestroy only when it is finishing.
				Text_Activity.textImageView.setImageBitmap(imageViewBitmap);
				Text_Activity.textImageView.setVisibility(View.VISIBLE);

				// Text and typeface are saved for the next visit; the color was already saved when
				// it was picked.
				Text_Activity.text = previewText.getText().toString();
				Text_Activity.typeface = previewText.getTypeface();
				finish();
			}
		});
	}
}
