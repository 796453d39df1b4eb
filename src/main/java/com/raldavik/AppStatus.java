/*
 * Wraps the system ConnectivityManager to report whether an active network is connected.
 * getInstance builds a new object on every call, so no result is cached between checks.
 */
package com.raldavik;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network, which decides if the ad slots are filled.
 */
public class AppStatus {

    private final ConnectivityManager connectivityManager;

    private AppStatus(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static AppStatus getInstance(Context context) {
        return new AppStatus(context);
    }

    public boolean isOnline() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as offline.
        return info != null && info.isConnected();
    }
}
