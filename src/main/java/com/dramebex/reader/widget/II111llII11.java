package com.dramebex.reader.widget;

/** Tells where the reader stands. */
public interface II111llII11 {
    /** The index of the chapter on screen. */
    int llll11ll();
}
