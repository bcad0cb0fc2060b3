package com.zalrinex.bookreader.core.tasteaction.api;

/** Tracks how the taste dialog ended (0 closed, 1 all added to the shelf). */
public interface ActionTracker {
    void track(int type);
}
