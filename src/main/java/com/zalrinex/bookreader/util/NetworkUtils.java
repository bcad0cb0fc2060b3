/*
 * Reports whether the device lacks a usable network by reading the active network from
 * ConnectivityManager and mapping it to one of three private int codes. Only the "none" code is
 * checked by the public method.
 */
package com.zalrinex.bookreader.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * Only a connected Wi-Fi or mobile network counts. No context, no manager, no active network,
     * any other network type, or an exception all give NETWORK_NONE.
     */
    private static int getNetworkType(Context context) {
        if (context == null) {
            return NETWORK_NONE;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return NETWORK_NONE;
            }
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return NETWORK_NONE;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NETWORK_WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NETWORK_MOBILE;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return NETWORK_NONE;
    }

    /**
     * A connected network of a type other than Wi-Fi or mobile also maps to NETWORK_NONE, so this
     * returns true for it.
     */
    public static boolean isNetworkUnavailable(Context context) {
        return getNetworkType(context) == NETWORK_NONE;
    }

    /**
     * The codes are only compared with each other, so their numeric values carry no other meaning.
     */
    private static final int NETWORK_NONE = 1;
    private static final int NETWORK_WIFI = 2;
    private static final int NETWORK_MOBILE = 0;
}
