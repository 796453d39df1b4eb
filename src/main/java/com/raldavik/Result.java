/*
 * Parses the scanned text from the DATAID extra as XML, copies the attributes of
 * PrintLetterBarcodeData elements into fixed slots, and shows selected values as labeled rows in a
 * ListView. Values are picked by their position in the attribute map, not by name, so which value
 * lands in which row depends on the order that map returns. The list's drawing cache is the image
 * source for both sharing, as a temporary JPEG at the storage root, and saving, as a timestamped
 * JPEG in the cards folder registered with the media store.
 */
package com.raldavik;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Result extends Activity {
	TextView time, productid, hm, shr, nxt, lik, producttype;
	ListView list;
	RelativeLayout layoutContent, next, share, home, like;
	String pdate;
	String pformat;
	Dialog dialog;
	String pid;
	String psearchid;
	long id;
	/**
	 * Parallel arrays of attribute names and values; at most 20 attributes are copied, and slots
	 * never filled stay null.
	 */
	String[] attrName = new String[20];
	String[] arr_value = new String[20];
	SimpleDateFormat df;
	String formattedDate;
	LinearLayout strip1, strip11, layout, layout1;
	File file;
	Bitmap bitmap;
	Ads ad = new Ads();
	String dataid;
	String _uid, _name, _gender, _yob, _house, _street, _loc, _vtc, _dist,
			_state, _pc;
	@SuppressLint("SimpleDateFormat")
	SharedPreferences pref;
	boolean isfirest = true;

	DocumentBuilderFactory factory;
	DocumentBuilder builder;

	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aadharresult);
		if (AppStatus.getInstance(this).isOnline()) {
			LinearLayout layout = this.findViewById(R.id.admobAD);
			LinearLayout strip1 = ad.layout_strip(this);
			layout.addView(strip1);
			ad.AdMobBanner(this);
		}

		Intent i = getIntent();
		dataid = i.getStringExtra("DATAID");
		factory = DocumentBuilderFactory.newInstance();
		factory.setValidating(false);
		factory.setExpandEntityReferences(false);

		try {
			builder = factory.newDocumentBuilder();
			// Malformed or non-XML scan text throws SAXException, which is only logged; the value
			// slots then stay null and the rows below read as "null".
			Document doc = builder.parse(new InputSource(new StringReader(dataid)));

			doc.getDocumentElement().normalize();
			NodeList nList = doc
					.getElementsByTagName("PrintLetterBarcodeData");

			int totalElements = nList.getLength();

			// With several matching elements, each one writes over the same slots, so the last
			// element's attributes win.
			for (int i1 = 0; i1 < totalElements; i1++) {
				Element e1 = (Element) nList.item(i1);
				Log.d("data", "" + e1);
				NamedNodeMap attributes = e1.getAttributes();

				int len = attributes.getLength();

				Log.d("data", "" + len);
				// count caps the copy at the array size; for example, an element with 25
				// attributes keeps only the first 20.
				int count = Math.min(len, Math.min(attrName.length, arr_value.length));
				for (int k = 0; k < count; k++) {
					Attr attr = (Attr) attributes.item(k);
					attrName[k] = attr.getNodeName();
					arr_value[k] = attr.getNodeValue();
					Log.d("data", attrName[k]);
				}
			}

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Fields are read by fixed index; slots 4 and 9 are not read, and any index at or beyond
		// the parsed attribute count holds null.
		_uid = arr_value[0];
		_name = arr_value[1];
		_gender = arr_value[2];
		_yob = arr_value[3];
		_house = arr_value[5];
		_street = arr_value[6];
		_loc = arr_value[7];
		_vtc = arr_value[8];
		_dist = arr_value[10];
		_state = arr_value[11];
		_pc = arr_value[12];
		list = findViewById(R.id.list);

		layoutContent = findViewById(R.id.layoutContent);

		share = findViewById(R.id.share_btn_id);
		like = findViewById(R.id.like);
		shr = findViewById(R.id.shr);

		like.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ad.rateMe(Result.this);
			}
		});

		// The timestamp is used below only in the emptiness check.
		Calendar c = Calendar.getInstance();
		df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		formattedDate = df.format(c.getTime());

		// The address row joins _house, _vtc and _dist with single spaces.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.listviewlist, R.id.contenttext, new String[] {
						"UID: " + _uid,
						"NAME : " + _name,
						"GENDER : " + _gender,
						"DOB : " + _yob,
						"Address : " + _house + " " + _vtc + " " + _dist,
						"STATE: " + _state, "PINCODE: " + _pc, });
		list.setAdapter(adapter);
		list.setOnItemClickListener(null);

		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareCard();
			}
		});

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Back saves the current list image to the cards folder before returning to
				// Selectadar, so every press adds a new file.
				imgsave();
				startActivity(new Intent(getApplicationContext(),
						Selectadar.class).addFlags(
						Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
						Intent.FLAG_ACTIVITY_SINGLE_TOP));
			}
		});

		// The non-short-circuit | evaluates all three tests. A null _uid means slot 0 was never
		// filled, which triggers the toast while the screen still shows its rows.
		boolean empty = dataid.length() == 0 | formattedDate.length() == 0 | _uid == null;

		if (empty) {
			Toast.makeText(getApplicationContext(), "nodata Found",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Snapshots the list from its drawing cache, re-encodes it as JPEG at quality 100 and writes
	 * it to temporary_file.jpg at the storage root after deleting any earlier copy. Unlike
	 * imgsave, it leaves the cache enabled afterwards.
	 */
	void shareCard() {
		list.setDrawingCacheEnabled(true);

		list.buildDrawingCache(true);
		Bitmap image = list.getDrawingCache();

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		File f = new File(Environment.getExternalStorageDirectory()
				+ File.separator + "temporary_file.jpg");
		if (f.exists())
			f.delete();
		try {

			f.createNewFile();
			FileOutputStream fo = new FileOutputStream(f);
			fo.write(bytes.toByteArray());
			fo.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/jpeg");
		shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		shareIntent.putExtra(Intent.EXTRA_STREAM,
				Uri.parse("file:///sdcard/temporary_file.jpg"));

		shareIntent
				.putExtra(
						Intent.EXTRA_TEXT,
						"Aadhar Card QR Code Scanner"
								+"\nhttps://play.google.com/store/apps/details?id="
								+ getApplicationContext().getPackageName());

		try {
			startActivity(Intent.createChooser(shareIntent, "Share with"));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(getApplicationContext(),
					" Whatsapp have not been installed.", Toast.LENGTH_LONG)
					.show();
		}
	}

	public void imgsave() {
		// The cache is enabled and rebuilt so the list's current rows are captured, then disabled
		// again before saving.
		list.setDrawingCacheEnabled(true);
		list.buildDrawingCache(true);

		bitmap = Bitmap.createBitmap(list.getDrawingCache());

		list.setDrawingCacheEnabled(false);

		saveImage(bitmap);
	}

	private void saveImage(Bitmap bitmap) {
		String root = Environment.getExternalStorageDirectory().toString();
		File newDir = new File(root + "/cards");

		if (!newDir.exists()) {

			newDir.mkdir();

		}

		// Names follow the pattern Image<millis>.jpg, so repeated saves get distinct names unless
		// two fall in the same millisecond.
		String fotoname = "Image" + System.currentTimeMillis() + ".jpg";

		file = new File(newDir, fotoname);
		// try-with-resources closes the stream after the block, in addition to the explicit close
		// inside it.
		try (OutputStream out = new FileOutputStream(file)) {

			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

			out.flush();

			out.close();
			Toast.makeText(getApplicationContext(), "saved", Toast.LENGTH_SHORT)
					.show();
			// The file is registered with MediaStore by its path in _data and its last-modified
			// time in datetaken; a failure here or during the write is caught and only logged.
			ContentValues values = new ContentValues();
			values.put("_data", file.getPath());
			values.put("datetaken",
					file.lastModified());
			getApplication()
					.getContentResolver()
					.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							values);

			getApplication()
					.getContentResolver()
					.notifyChange(Uri.parse("file://" + file.getPath()),
							null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity; Selectadar is then brought forward with
		// CLEAR_TOP and SINGLE_TOP.
		super.onBackPressed();
		startActivity(new Intent(getApplicationContext(), Selectadar.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
						Intent.FLAG_ACTIVITY_SINGLE_TOP));
	}

}
