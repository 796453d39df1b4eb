/*
 * Shows the files in a "cards" folder on external storage as a grid of decoded images, and adds ad
 * strips when AppStatus reports the device online. onCreate lists the folder into two
 * index-aligned arrays of absolute paths and names. It hands them to the inner GridViewAdapter and
 * shows either the grid or an empty-state layout, depending on whether anything was found. Tapping
 * a cell requests an interstitial and opens Displayfile, passing only the tapped position under
 * the "POS" extra. Both the next button and back lead to Selectadar.
 */
package com.raldavik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;

public class Savedfiles extends Activity {

    /**
     * filepath[i] and filenames[i] describe filelist[i]; both arrays stay null when storage is
     * unmounted or listing fails, and getCount treats that as zero items.
     */
    public String[] filepath, filenames;
    public File[] filelist;
    public GridViewAdapter adapter;
    public GridView gridimg;
    SharedPreferences pref;
    RelativeLayout rel;
    File file;
    Ads ads = new Ads();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.savedfiles);

        // Each of the two ad slots checks connectivity on its own, so offline both containers stay
        // empty.
        if (AppStatus.getInstance(this).isOnline()) {
            LinearLayout layout = findViewById(R.id.Ad);
            LinearLayout strip = ads.layout_strip(this);
            layout.addView(strip);
            ads.AdMobBanner1(this);
        }
        if (AppStatus.getInstance(this).isOnline()) {
            LinearLayout layout = findViewById(R.id.ad1);
            LinearLayout strip = ads.layout_strip(this);
            layout.addView(strip);
            ads.AdMobBanner(this);
        }

        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        gridimg = findViewById(R.id.gridView1);
        rel = findViewById(R.id.inner_relative_mycreation);

        // When storage is not mounted, file stays null, so the listing block is skipped and the
        // empty-state layout is shown.
        if (!android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            Toast.makeText(Savedfiles.this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
        } else {
            File sdcard = Environment.getExternalStorageDirectory();
            file = new File(sdcard.getAbsolutePath() + "/" + "cards" + "/");
            // The result of mkdir is ignored; whether the folder already existed or creation
            // failed, the isDirectory check below decides whether listing runs.
            file.mkdir();
        }

        if (file != null && file.isDirectory()) {
            // listFiles returns null on an I/O error and an empty array for an empty folder, and
            // both reach the empty-state branch; for example, three files give arrays of length 3.
            filelist = file.listFiles();
            if (filelist != null) {
                filepath = new String[filelist.length];
                filenames = new String[(filelist.length)];
                for (int i = 0; i < filelist.length; i++) {
                    filepath[i] = filelist[i].getAbsolutePath();
                    filenames[i] = filelist[i].getName();
                }
            }
        }

        if (filelist != null && filelist.length != 0) {
            // INVISIBLE rather than GONE keeps the hidden view's space in the layout.
            rel.setVisibility(View.INVISIBLE);
            gridimg.setVisibility(View.VISIBLE);
        } else {
            rel.setVisibility(View.VISIBLE);
            gridimg.setVisibility(View.INVISIBLE);
        }

        // The adapter is built even when the arrays are null, because getCount returns 0 in that
        // case.
        adapter = new GridViewAdapter(this, filepath, filenames);
        gridimg.setAdapter(adapter);
        gridimg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ads.AdMobInterstitial1(Savedfiles.this);
                Intent i = new Intent(getApplicationContext(), Displayfile.class);
                // The position is the adapter index into filepath, which is the listing order of
                // the folder.
                i.putExtra("POS", position);
                startActivity(i);
            }
        });

        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Selectadar.class));

            }
        });

    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // After super.onBackPressed finishes this screen, Selectadar is started; CLEAR_TOP with
        // SINGLE_TOP reuses an existing instance on the stack and removes the activities above it.
        Intent i = new Intent(getApplicationContext(), Selectadar.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }
    /**
     * Binds one grid cell per entry of filepath, loading each cell's image straight from disk;
     * getItem and getItemId both return the position itself.
     */
    public class GridViewAdapter extends BaseAdapter {
        String[] filename;
        Context context;
        private String[] filepath;
        Activity activity;

        public GridViewAdapter(Context context, String[] fpath, String[] fname) {
            this.context = context;
            this.filepath = fpath;
            this.filename = fname;
        }

        @Override
        public int getCount() {
            return filepath == null ? 0 : filepath.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The inflater comes from the enclosing activity's getSystemService, not from the
            // stored context.
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View grid;
            // Recycled cells are reused; inflating with a null parent means the cell root's layout
            // params are not resolved against the grid.
            if (convertView == null) {
                grid = inflater.inflate(R.layout.grid, null);
            } else {
                grid = convertView;
            }
            try {
                ImageView imageView = grid.findViewById(R.id.imageView1);
                // decodeFile returns null for a file it cannot decode, which leaves the cell's
                // image empty rather than throwing.
                Bitmap bmp = BitmapFactory.decodeFile(filepath[position]);
                imageView.setImageBitmap(bmp);
            } catch (Exception e) {
                // Any exception while binding shows a toast, and the cell is still returned so the
                // grid keeps its count.
                Toast.makeText(getApplicationContext(), "SomeThing Went Wrong", Toast.LENGTH_LONG).show();
            }
            return grid;

        }
    }

}
