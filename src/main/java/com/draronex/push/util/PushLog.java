package com.draronex.push.util;

import android.text.TextUtils;
import android.util.Log;

/** The push SDK's log: a message and the data it is about (a message's JSON), under the SDK's tag. */
public class PushLog {

    public static void log(String msg, String data) {
        Log.i("XPush", TextUtils.isEmpty(data) ? String.valueOf(msg) : msg + " " + data);
    }
}
