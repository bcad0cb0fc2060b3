package com.draronex.push.log;

import com.draronex.push.debug.DebugLogger;

/** Another name for the push SDK's log, {@link DebugLogger}. */
public class PushLog extends DebugLogger {

    public static void logException(String msg, Exception e) {
        log(msg, e);
    }
}
