package com.zalrinex.bookreader.core.activation;

import com.zalrinex.bookreader.core.reading.manager.ReadStateTracker;

/**
 * How far a new user has come in the app (2 searched, 3 opened a book's detail, 4 read) and the
 * page shown now, kept for the activation report; also bound as {@link ReadStateTracker}.
 */
public class ActivationInfo implements ReadStateTracker {
    private int stage;
    private int currentPage;

    /** Keeps the furthest stage reached. */
    @Override
    public void recordAction(int stage) {
        this.stage = Math.max(this.stage, stage);
    }

    public int getStage() {
        return stage;
    }

    /** The page shown now (3 is book detail). */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
