package com.dramebex.reader;

/** The result of a page turn, told to the reader's PageChangedCallback. */
public enum PageTurnResult {
    LOAD_SUCCESS, LOAD_FAILURE, DOWNLOADING, NO_NEXT_CHAPTER, NO_PREV_CHAPTER
}
