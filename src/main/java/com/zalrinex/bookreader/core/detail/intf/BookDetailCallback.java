/*
 * Empty hooks for each outcome of a BookDetailLoader's loads: the detail, its failure, the chapter
 * list, the first chapter and a chapter failure. A listener overrides only the hooks it needs.
 */
package com.zalrinex.bookreader.core.detail.intf;

import com.zalrinex.bookreader.bean.BookDetailBean;
import com.zalrinex.bookreader.bean.reader.BookChapterBean;
import com.zalrinex.bookreader.bean.reader.ChapterInfoBean;

import java.util.List;

/** Hears what a {@link BookDetailLoader} loaded, on the main thread. */
public class BookDetailCallback {

    public void onDetailLoaded(BookDetailBean detail) {
    }

    public void onDetailFailed() {
    }

    public void onChaptersLoaded(List<BookChapterBean> chapters) {
    }

    public void onFirstChapterLoaded(ChapterInfoBean chapterInfo) {
    }

    public void onChapterLoadFailed() {
    }
}
