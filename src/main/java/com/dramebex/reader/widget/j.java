package com.dramebex.reader.widget;

/** Watches the reader's position and chapter loads; called on the main thread. */
public interface j {
    /** The page changed. */
    void a(int page);

    /** The position is now this chapter and page. */
    void a(int chapter, int page);

    /** A chapter starts loading; show says whether the user waits for it. */
    void a(boolean show, int chapter);

    /** A chapter loaded. */
    void b(boolean show, int chapter);

    /** A chapter failed to load. */
    void c(boolean show, int chapter);
}
