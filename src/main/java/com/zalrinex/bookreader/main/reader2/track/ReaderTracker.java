/*
 * Has no members of its own; the private constructor blocks instantiation from other classes.
 */
package com.zalrinex.bookreader.main.reader2.track;

/** Another name for {@link com.zalrinex.bookreader.main.reader2.tracker.ReaderTracker}. */
public class ReaderTracker extends com.zalrinex.bookreader.main.reader2.tracker.ReaderTracker {

    private ReaderTracker() {
    }
}
