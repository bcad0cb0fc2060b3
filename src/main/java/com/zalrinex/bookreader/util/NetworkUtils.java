package com.zalrinex.bookreader.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * Only a connected Wi-Fi or mobile network counts. No context, no manager, no active network,
     * any other network type, or an exception all give NETWORN_NONE.
     */
    private static int getNetworkType(Context context) {
        if (context == null) {
            return NETWORN_NONE;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return NETWORN_NONE;
            }
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return NETWORN_NONE;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NETWORN_WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NETWORN_MOBILE;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return NETWORN_NONE;
    }

    /**
     * Also true for connected networks of types other than Wi-Fi and mobile.
     */
    public static boolean isNetworkUnavailable(Context context) {
        return getNetworkType(context) == NETWORN_NONE;
    }

    private static final int NETWORN_NONE = 1;
    private static final int NETWORN_WIFI = 2;
    private static final int NETWORN_MOBILE = 0;
}
