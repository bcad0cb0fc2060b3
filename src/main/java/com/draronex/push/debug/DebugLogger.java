package com.draronex.push.debug;

import android.util.Log;

import com.draronex.push.util.PushLog;

/** The push SDK's debug log: {@link PushLog}, plus a failure with its stack trace. */
public class DebugLogger extends PushLog {

    public static void log(String msg, Exception e) {
        Log.w("XPush", msg, e);
    }
}
