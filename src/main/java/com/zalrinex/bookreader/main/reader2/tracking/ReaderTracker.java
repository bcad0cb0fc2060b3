/*
 * Contributes no members; being private, its constructor prevents construction anywhere outside
 * this class.
 */
package com.zalrinex.bookreader.main.reader2.tracking;

/** Another name for {@link com.zalrinex.bookreader.main.reader2.tracker.ReaderTracker}. */
public class ReaderTracker extends com.zalrinex.bookreader.main.reader2.tracker.ReaderTracker {

    private ReaderTracker() {
    }
}
