package com.zalrinex.bookreader.core.session;

/** The reading session: when the current one started. */
public class SessionManager {
    private long startTime;

    public void start() {
        startTime = System.currentTimeMillis();
    }

    public long getStartTime() {
        return startTime;
    }
}
