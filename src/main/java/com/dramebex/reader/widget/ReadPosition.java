package com.dramebex.reader.widget;

import java.util.Locale;

/** Where the reader stands: chapter, page and the place, the character at which the last turn or jump opened a page. */
public class ReadPosition {
    int chapter;
    int page;
    int pageCount;
    int chapterCount;
    int position;
    boolean adAllowed;

    /** Whether in-page ads may show. */
    public void setAdAllowed(boolean adAllowed) {
        this.adAllowed = adAllowed;
    }

    public int c() {
        return chapter;
    }

    public int getPage() {
        return page;
    }

    /** The part of the book read, in percent with one decimal; empty before the chapters are known. */
    public String getPercent() {
        if (chapterCount == 0) {
            return "";
        }
        float pages = Math.max(pageCount, 1);
        return String.format(Locale.US, "%.1f", (chapter + (page + 1) / pages) * 100f / chapterCount);
    }

    public int getChapterIndex() {
        return chapter;
    }

    public int getPosition() {
        return position;
    }

    public int getChapterCount() {
        return chapterCount;
    }
}
