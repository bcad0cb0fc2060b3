package com.dramebex.reader.widget;

/** Hears taps on the reader. */
public interface i {
    /** Whether a tap may turn the page; false means the tap was used up (e.g. it closed a panel). */
    boolean a();

    /** A tap in the middle third. */
    void b();
}
