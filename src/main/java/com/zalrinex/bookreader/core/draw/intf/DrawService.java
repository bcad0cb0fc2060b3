package com.zalrinex.bookreader.core.draw.intf;

/** The lucky-draw entry; it is offered by page, so it keeps the page shown now (3 is book detail). */
public class DrawService {

    private int currentPage;

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
