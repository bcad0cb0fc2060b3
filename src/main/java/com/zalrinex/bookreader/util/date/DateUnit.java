package com.zalrinex.bookreader.util.date;

/** A span of time, with its length in ms. */
public enum DateUnit {
    DAY(24L * 60 * 60 * 1000);

    public final long millis;

    DateUnit(long millis) {
        this.millis = millis;
    }
}
