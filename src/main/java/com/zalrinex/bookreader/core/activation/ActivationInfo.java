package com.zalrinex.bookreader.core.activation;

/** What the user is doing for the activation report: the page shown now (3 is book detail). */
public class ActivationInfo {

    private int currentPage;

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
