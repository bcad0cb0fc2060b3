package com.dramebex.reader.widget;

import com.dramebex.reader.PageTurnResult;

/** Hears the result of each page turn. */
public interface PageChangedCallback {
    /** A turn to the previous page. */
    void onPreviousPage(PageTurnResult status);

    /** A turn to the next page, and the result of a chapter load. */
    void onNextPage(PageTurnResult status);

    void a();
}
