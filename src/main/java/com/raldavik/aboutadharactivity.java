/*
 * Shows an info screen with one ad strip when online, a next button to Selectadar, and a privacy
 * button that reveals an embedded WebView loading a fixed policy page. The WebView's visibility is
 * the only state the screen keeps. Back hides the WebView when it is showing, and otherwise
 * finishes this screen and returns to Startadharactivity.
 */
package com.raldavik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

public class aboutadharactivity extends Activity
{

    WebView policy_webView;
    Button next,privacy ;
    Ads ad=new Ads();


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The Ads start-up call runs before setContentView, ahead of any view lookup.
        ad.StartAppAds(this);
        setContentView(R.layout.aboutadharactivity);
        if (AppStatus.getInstance(this).isOnline())
        {
            LinearLayout layout = findViewById(R.id.admobssAD);
            LinearLayout strip = ad.layout_strip(this);
            layout.addView(strip);
            ad.AdMobBanner1(this);
        }

        next = findViewById(R.id.next);
        privacy = findViewById(R.id.privacy);
        policy_webView = findViewById(R.id.policy_webView);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Selectadar.class));
            }
        });
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Making the WebView visible is what onBackPressed later checks, so a back press
                // after opening the policy closes the page rather than the screen.
                policy_webView.setVisibility(View.VISIBLE);
                String url = "https://policy.example/";
                policy_webView.loadUrl(url);
            }
        });

        // Clickability is set only here, after the listener (which makes the view clickable), so it
        // reflects connectivity at creation and is not updated later.
        if (AppStatus.getInstance(this).isOnline())
        {
            privacy.setClickable(true);
        } else
        {
            // Offline, taps on privacy are ignored, so the WebView stays hidden and back takes the
            // leave-screen path.
            privacy.setClickable(false);
        }

    }


    @Override
    public void onBackPressed() {
        // The first back press only hides an open policy page; a second press is needed to leave.
        if (policy_webView.getVisibility() == View.VISIBLE) {
            policy_webView.setVisibility(View.INVISIBLE);
        } else {
            super.onBackPressed();

            // After finishing, Startadharactivity is started with CLEAR_TOP and SINGLE_TOP, so an
            // existing instance is reused and the activities above it are cleared.
            Intent i = new Intent(getApplicationContext(), Startadharactivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        }
    }
}
