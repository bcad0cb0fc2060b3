package com.dramebex.reader.widget;

/** Hears taps on the reader. */
public interface ReaderTouchListener {
    /** Whether the reader goes on with the tap (a turn or the menu); false means the tap was used up (e.g. it closed a panel). */
    boolean shouldHandleTap();

    /** A tap in the middle third. */
    void onMenuTap();
}
