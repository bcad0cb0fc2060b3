package com.dramebex.reader.widget;

import com.dramebex.reader.b_2;

/** Hears the result of each page turn. */
public interface k {
    /** A turn to the previous page. */
    void a(b_2 status);

    /** A turn to the next page. */
    void b(b_2 status);

    void a();
}
