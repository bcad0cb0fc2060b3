package com.zalrinex.bookreader.core.readstate.api;

/** The screen the user reads in now (4: the reader). */
public class ReadStateTracker {
    private int state;

    public void update(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
