package com.draronex.push.utils;

import android.util.Log;

/** The push SDK's log, under its own tag unless one is given. */
public class Logger {
    private static final String TAG = "XPush";

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
