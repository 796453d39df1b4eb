/*
 * Acts as the hub screen: it adds up to two ad strips when online and wires buttons to
 * Matchoutline, Savedfiles and a rating prompt handled by Ads. Back finishes this screen and
 * returns to Startadharactivity, reusing that screen if it is already on the stack.
 */
package com.raldavik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

public class Selectadar extends Activity
{

    Ads ad=new Ads();



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectadar);
        // The two ad slots are checked separately, each with its own container and its own banner
        // call.
        if (AppStatus.getInstance(this).isOnline())
        {
            LinearLayout layout = findViewById(R.id.add);
            LinearLayout strip = ad.layout_strip(this);
            layout.addView(strip);
            ad.AdMobBanner(this);
        }

        if (AppStatus.getInstance(this).isOnline())
        {
            LinearLayout layout = findViewById(R.id.add1);
            LinearLayout strip = ad.layout_strip(this);
            layout.addView(strip);
            ad.AdMobBanner1(this);
        }

        findViewById(R.id.scanaadhar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(getApplicationContext(),Matchoutline.class));
                // Matchoutline has already been started when the interstitial is requested with
                // this activity as its host.
                ad.AdMobInterstitial(Selectadar.this);
            }
        });


        findViewById(R.id.moreapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        findViewById(R.id.like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rating is handed to Ads with this activity as the context.
                ad.rateMe(Selectadar.this);

            }
        });
        findViewById(R.id.savedfiles).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Savedfiles.class));

            }
        });


}
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen before the explicit start of
        // Startadharactivity; the two flags bring back an existing instance instead of stacking a
        // new one.
        super.onBackPressed();

        Intent i = new Intent(getApplicationContext(), Startadharactivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }

}
