/*
 * Exit screen that asks whether to leave the app. Depending on connectivity, one of two layouts,
 * wth_net or wthot_net, is made visible, and only in the online case is an app-wall view added to
 * recleview. Each layout has its own no and exit buttons, wired identically. No brings
 * Startadharactivity forward, exit finishes this activity, and the hardware back key is ignored.
 */
package com.raldavik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobmatrix.mobmatrixappwall.AppWall.MobMatrixAppWall;

public class Exitadharactivity extends Activity {
		
	TextView text1;
	Button preview,preview1,no,no1,exit,exit1;
	Dialog dialog;
	LinearLayout layout_ad,strip_ad;
	boolean isfirest=true;
	SharedPreferences pref;
	SharedPreferences.Editor editor;
	public static String val;
	
	Ads ads = new Ads();

	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exitactivity);
		no = findViewById(R.id.no);
		no1 = findViewById(R.id.no1);
		exit1 = findViewById(R.id.exit1);
		exit = findViewById(R.id.exit);
		preview = findViewById(R.id.preview);
		preview1 = findViewById(R.id.preview1);
           
		// If the "onetime" value read through the Ads helper is 1, it is rewritten as 2 before
		// Startadharactivity opens, so a later onCreate skips this jump as long as the value stays
		// 2. This activity is not finished here and stays below the started screen.
		if(ads.sharedPreferenceReturning(Exitadharactivity.this, "onetime")==1)
		{
			ads.sharedPreferenceAccepting(Exitadharactivity.this, "onetime", 2);
			startActivity(new Intent(getApplicationContext(),Startadharactivity.class));
		}
	
		// The two layouts swap visibility; offline, recleview becomes GONE so it takes no space,
		// while the hidden layout is only INVISIBLE and keeps its space.
		if(AppStatus.getInstance(this).isOnline()){
			findViewById(R.id.wth_net).setVisibility(View.VISIBLE);
			findViewById(R.id.wthot_net).setVisibility(View.INVISIBLE);
			MobMatrixAppWall appWall=new MobMatrixAppWall();
			appWall.MobMatrixAppWall(this,"CFU");
			layout_ad = this.findViewById(R.id.recleview);
			strip_ad = appWall.layout_recycle(this);
			layout_ad.addView(strip_ad);
			
		}else {
			findViewById(R.id.recleview).setVisibility( View.GONE);
			findViewById(R.id.wth_net).setVisibility(View.INVISIBLE);
			findViewById(R.id.wthot_net).setVisibility(View.VISIBLE);
		}
		
		// no and no1 belong to the two layouts; both bring an existing Startadharactivity to the
		// top instead of stacking a new one.
		findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(),Startadharactivity.class).addFlags(
						Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
			}
		});
		
		findViewById(R.id.no1).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(),Startadharactivity.class).addFlags(
						Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
			}
		});
		
		findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Exitadharactivity.this.finish();
			}
		});
		
		findViewById(R.id.exit1).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Exitadharactivity.this.finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		
	}


	}
