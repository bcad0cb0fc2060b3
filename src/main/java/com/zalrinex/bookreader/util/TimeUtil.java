package com.zalrinex.bookreader.util;

/** Another name for {@link com.zalrinex.bookreader.util.time.TimeUtil}. */
public class TimeUtil extends com.zalrinex.bookreader.util.time.TimeUtil {
}
