/*
 * Reduces the active network to one of four int codes.
 */
package com.aldetor.argodflite.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static final int NOT_CONNECTED = 0;
    public static final int WIFI = 1;
    public static final int MOBILE = 2;
    public static final int OTHER = 3;

    /**
     * NOT_CONNECTED, or the type of the active connection.
     */
    public static int getNetworkStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A missing active network or one not yet connected both count as NOT_CONNECTED, so the
        // type below is only read for a usable link.
        if (info == null || !info.isConnected()) {
            return NOT_CONNECTED;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return MOBILE;
            // Any other type, such as ethernet, falls into OTHER.
            default:
                return OTHER;
        }
    }
}
