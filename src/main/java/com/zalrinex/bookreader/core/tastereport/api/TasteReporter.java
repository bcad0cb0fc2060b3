package com.zalrinex.bookreader.core.tastereport.api;

/** Reports the taste dialog shown (1: after a submit). */
public interface TasteReporter {
    void reportShown(int type);
}
