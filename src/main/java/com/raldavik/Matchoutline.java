/*
 * Launches Scannerpage for a result when next is pressed and the device reports a camera feature,
 * then forwards a successful scan to Result. The scan text and type come back under the Constants
 * keys and are passed on as DATAID and DATATYPE. A cancelled scan may carry error text, which is
 * shown as a toast.
 */
package com.raldavik;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class Matchoutline extends Activity {

   /**
    * Both request codes are handled the same way in onActivityResult.
    */
   private static final int ZBAR_SCANNER_REQUEST = 0;
   private static final int ZBAR_QR_SCANNER_REQUEST = 1;
   ImageView outline;
   SharedPreferences pref;
   Ads ad = new Ads();
   @SuppressWarnings("deprecation")
   protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ad.StartAppAds(this);
		setContentView(R.layout.matchoutline);

		if(AppStatus.getInstance(this).isOnline()){
			LinearLayout layout = this.findViewById(R.id.revmob);
			LinearLayout strip1 = ad.layout_strip(this);
			layout.addView(strip1);
			ad.RevMobBanner(this);
		}
		 findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(isCameraAvailable())
			   		{
						Intent intent = new Intent(Matchoutline.this,Scannerpage.class);
			   			// The scanner receives its requested modes as an int array under
			   			// SCAN_MODES.
			   			intent.putExtra(Constants.SCAN_MODES, new int[] { 64 });
			   			startActivityForResult(intent, ZBAR_SCANNER_REQUEST);
			   		}
			   		else
			   		{
			   			Toast.makeText(Matchoutline.this, "Rear Facing Camera Unavailable", Toast.LENGTH_SHORT).show();
			   		}
					
				}
			});
				
   }
   
   /**
    * FEATURE_CAMERA refers to a camera facing away from the screen, which matches the toast shown
    * when it is absent.
    */
   public boolean isCameraAvailable() {
	    PackageManager pm = getPackageManager();
	    return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}

  @Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		
		switch (requestCode)
		{
		
			case ZBAR_SCANNER_REQUEST:
			case ZBAR_QR_SCANNER_REQUEST:
				if(resultCode == RESULT_OK){
					Intent i = new Intent(getApplicationContext(), Result.class);
					// A missing type extra is passed on as 0.
					i.putExtra("DATAID", data.getStringExtra(Constants.SCAN_RESULT));
					i.putExtra("DATATYPE", data.getIntExtra(Constants.SCAN_RESULT_TYPE, 0));
					startActivity(i);
				}
				else if(resultCode == RESULT_CANCELED && data != null)
				{
					String error = data.getStringExtra(Constants.ERROR_INFO);
					if(!TextUtils.isEmpty(error))
					{
						Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
					}
				}
				break;
		}
	}
  
  @Override
public void onBackPressed() {
	// After this screen finishes, Startadharactivity is brought forward with CLEAR_TOP and
	// SINGLE_TOP rather than returning to the previous screen.
	super.onBackPressed();
	startActivity(new Intent(getApplicationContext(),Startadharactivity.class).addFlags(
			Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
}
}
