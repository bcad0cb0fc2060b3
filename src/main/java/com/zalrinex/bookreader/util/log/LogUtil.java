package com.zalrinex.bookreader.util.log;

/** Another name for {@link AppLog}. */
public class LogUtil extends AppLog {

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }
}
