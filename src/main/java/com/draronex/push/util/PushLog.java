package com.draronex.push.util;

import android.text.TextUtils;
import android.util.Log;

/** The push SDK's log: a message under a tag (the SDK's own tag when none is given). */
public class PushLog {

    public static void log(String msg, String tag) {
        Log.i(TextUtils.isEmpty(tag) ? "XPush" : tag, String.valueOf(msg));
    }
}
