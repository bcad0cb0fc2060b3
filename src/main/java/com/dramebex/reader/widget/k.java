package com.dramebex.reader.widget;

import com.dramebex.reader.PageTurnResult;

/** Hears the result of each page turn. */
public interface k {
    /** A turn to the previous page. */
    void a(PageTurnResult status);

    /** A turn to the next page. */
    void b(PageTurnResult status);

    void a();
}
