package com.dramebex.reader.widget;

/** Watches the reader's position and chapter loads; called on the main thread. */
public interface ReaderWatcher {
    /** The page changed. */
    void onPageChanged(int page);

    /** The position is now this chapter and page. */
    void onPositionChanged(int chapter, int page);

    /** A chapter starts loading; show says whether the user waits for it. */
    void onChapterLoading(boolean show, int chapter);

    /** A chapter loaded. */
    void onChapterLoaded(boolean show, int chapter);

    /** A chapter failed to load. */
    void onChapterLoadFailed(boolean show, int chapter);
}
