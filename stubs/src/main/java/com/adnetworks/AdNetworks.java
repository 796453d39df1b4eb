package com.adnetworks;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the outside ad networks (StartApp, RevMob, AdMob) that Ads hands on to.
 * The real SDKs can't be had here; this one serves no ad and only logs the request.
 */
public final class AdNetworks {

    private AdNetworks() {
    }

    public static void start(Activity activity, String network) {
        Log.d("AdNetworks", network + " started, no ads served");
    }

    public static void banner(Activity activity, String network) {
        Log.d("AdNetworks", network + " banner requested, none served");
    }

    public static void interstitial(Activity activity, String network) {
        Log.d("AdNetworks", network + " interstitial requested, none served");
    }
}
