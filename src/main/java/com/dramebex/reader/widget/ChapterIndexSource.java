package com.dramebex.reader.widget;

/** Tells where the reader stands. */
public interface ChapterIndexSource {
    /** The index of the chapter on screen. */
    int getCurrentChapterIndex();
}
