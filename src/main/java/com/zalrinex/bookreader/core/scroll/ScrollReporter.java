package com.zalrinex.bookreader.core.scroll;

import com.zalrinex.bookreader.util.log.AppLog;

/** Notes that the store was scrolled: the first scroll after a reset is logged once. */
public class ScrollReporter {

    private boolean reported;

    public void report() {
        if (!reported) {
            reported = true;
            AppLog.log("ScrollReporter", "store scrolled");
        }
    }

    public void reset() {
        reported = false;
    }
}
