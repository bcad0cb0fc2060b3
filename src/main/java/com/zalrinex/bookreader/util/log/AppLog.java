/*
 * Writes messages at info, debug or error level to Android's log under the given tag.
 */
package com.zalrinex.bookreader.util.log;

import android.util.Log;

/** The app's log: (tag, message) to android.util.Log. */
public class AppLog {

    public static void log(String tag, String msg) {
        // String.valueOf writes a null message as the text "null".
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
