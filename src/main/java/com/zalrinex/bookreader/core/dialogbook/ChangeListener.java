package com.zalrinex.bookreader.core.dialogbook;

/** Hears that books were added somewhere: where from, and which book. */
public interface ChangeListener {

    void onChanged(String source, String bookId);
}
