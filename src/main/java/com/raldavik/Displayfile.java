/*
 * Shows one saved image from the cards folder on external storage, picked by the "POS" index in
 * the launching intent, and offers share, delete and home actions. onCreate makes sure the folder
 * exists, lists it, decodes the chosen entry into bit, and falls back to the app icon when
 * decoding fails. The share listener later compresses that same bit field, so it works on whatever
 * onCreate left there. Delete reads filepath[pos], then opens Savedfiles, while back and home
 * bring other screens forward with CLEAR_TOP and SINGLE_TOP so existing instances are reused.
 */
package com.raldavik;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Displayfile extends Activity {
	ImageView img;
	/**
	 * Copy of position kept for the delete listener, which reads filepath[pos].
	 */
	int pos;
	RelativeLayout r;
	/**
	 * Sized to the folder listing, but only the slot at position is ever filled; the other slots
	 * stay null.
	 */
	String filepath[];
	Button del, sha, home;
	int position ;
	LinearLayout strip1;
	Ads ads = new Ads();
	Bitmap bit;
	File file, filelist[];
	LinearLayout layout;
	
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			ads.StartAppAds(this);
			setContentView(R.layout.displyimg);
			// Ad views are added only when the device reports as online; offline, the Ad layout
			// stays empty.
			if(AppStatus.getInstance(this).isOnline()){
				layout = this.findViewById(R.id.Ad);
				strip1 = ads.layout_strip(this);
				layout.addView(strip1);
				ads.RevMobBanner(this);
			}
				// Without mounted external storage, file stays null, so the image lookup below is
				// skipped and no saved image is shown.
				if (!Environment.getExternalStorageState()
						.equals(Environment.MEDIA_MOUNTED)) {
					Toast.makeText(getApplicationContext(),
							"Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
				} else {
					File sdcard = Environment.getExternalStorageDirectory();
					file = new File(sdcard.getAbsolutePath() + "/cards/");
					// mkdir returns false when the folder already exists; the result is ignored
					// because only the isDirectory check below matters.
					file.mkdir();
				}
		del = findViewById(R.id.delete);
		sha = findViewById(R.id.share);

		home = findViewById(R.id.home);
		Intent i = getIntent();
		// Default bitmap, so the share action has an image to compress even when no saved file is
		// loaded.
		bit = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon);

		// Index into the folder listing; 0 when the extra is missing.
		position = i.getIntExtra("POS", 0);
		img = findViewById(R.id.image1);
		if (file != null && file.isDirectory()) {
			filelist = file.listFiles();
			filepath = new String[filelist.length];

			pos=position;

			// Only this slot of filepath gets a path; the delete listener depends on pos pointing
			// at it.
			filepath[position] = filelist[position].getAbsolutePath();
			bit = BitmapFactory.decodeFile(filepath[position]);
			if (bit != null) {
				img.setImageBitmap(bit);
			} else {
				img.setBackgroundResource(R.drawable.icon);
				bit = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
			}
		}
		sha.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent share = new Intent(android.content.Intent.ACTION_SEND);
				share.setType("image/*");
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				// The current bitmap is re-encoded in memory as JPEG at quality 100, then written
				// to temp.jpg at the storage root; FileOutputStream truncates any earlier copy.
				bit.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
				File f = new File(Environment.getExternalStorageDirectory()
						+ File.separator + "temp.jpg");
				try {
					f.createNewFile();
					FileOutputStream fo = new FileOutputStream(f);
					fo.write(bytes.toByteArray());
					fo.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				share.putExtra(Intent.EXTRA_STREAM,
						Uri.parse("file:///sdcard/temp.jpg"));
				share.putExtra(
						Intent.EXTRA_TEXT,
						"This image is editing using .."
								+ "\n https://play.google.com/store/apps/details?id="
								+ getApplicationContext().getPackageName());
				try {
					startActivity(Intent.createChooser(share, "Share via"));
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(getApplicationContext(),
							"Please Connect To Internet", Toast.LENGTH_LONG).show();
				}
			}
		});
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(),
						Startadharactivity.class).addFlags(
						Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
						Intent.FLAG_ACTIVITY_SINGLE_TOP));

			}

		});
		del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When filepath was never built, an empty path is used instead of indexing a null
				// array.
				String imgpath = filepath == null ? "" : filepath[pos];
				File file = new File(imgpath);
				Toast.makeText(getApplicationContext(), file.delete() ? "File Deleted" : "File Not Deleted",
						Toast.LENGTH_LONG).show();
				// Savedfiles is started without flags, so a new instance is pushed on top of this
				// one.
				startActivity(new Intent(getApplicationContext(),
						Savedfiles.class));
			}
		});

	}
	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity; starting Selectadar then decides which
		// screen comes forward instead of the default back target.
		super.onBackPressed();
		startActivity(new Intent(getApplicationContext(), Selectadar.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
	}

}
