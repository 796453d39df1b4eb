/*
 * Passes each ad request to AdNetworks with a network name, builds the strip a screen puts in its
 * ad slot, opens the app's store page, and reads and writes int settings in one private
 * preferences file. Every method takes its Activity or Context as an argument and the class keeps
 * no fields, so any instance behaves the same.
 */
package com.raldavik;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.adnetworks.AdNetworks;

/**
 * The ad slots, the store page and the small int settings that the screens share.
 */
public class Ads {

    public void StartAppAds(Activity activity) {
        AdNetworks.start(activity, "StartApp");
    }

    /** The strip that a screen adds to its ad slot. */
    public LinearLayout layout_strip(Activity activity) {
        // The strip is returned with no children, and the caller adds it to its slot; AppTest
        // expects exactly one such child per slot when online.
        LinearLayout strip = new LinearLayout(activity);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        strip.setGravity(Gravity.CENTER);
        return strip;
    }

    public void RevMobBanner(Activity activity) {
        AdNetworks.banner(activity, "RevMob");
    }

    public void AdMobBanner(Activity activity) {
        AdNetworks.banner(activity, "AdMob");
    }

    /**
     * Makes the same call as AdMobBanner, so callers can use either one.
     */
    public void AdMobBanner1(Activity activity) {
        AdNetworks.banner(activity, "AdMob");
    }

    public void AdMobInterstitial(Activity activity) {
        AdNetworks.interstitial(activity, "AdMob");
    }

    /**
     * Makes the same call as AdMobInterstitial, so callers can use either one.
     */
    public void AdMobInterstitial1(Activity activity) {
        AdNetworks.interstitial(activity, "AdMob");
    }

    /** Opens this app's page in the store, or on the web where no store app is installed. */
    public void rateMe(Activity activity) {
        String id = activity.getPackageName();
        try {
            // Only an installed store app handles the market: scheme; with none, startActivity
            // throws ActivityNotFoundException and the catch opens the web page for the same
            // package name.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }

    public int sharedPreferenceReturning(Context context, String key) {
        // A key that was never written reads as 0, so a caller cannot tell an unset key from one
        // stored as 0.
        return context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt(key, 0);
    }

    public void sharedPreferenceAccepting(Context context, String key, int value) {
        // commit() writes at once, so a sharedPreferenceReturning call made right after sees the
        // new value. Both methods must keep the same file name.
        context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }
}
