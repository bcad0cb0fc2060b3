package com.zalrinex.bookreader.util.log;

/** Another name for {@link AppLog}. */
public class LogUtil extends AppLog {
}
