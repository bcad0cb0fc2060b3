package com.zalrinex.bookreader.core.download.chapter;

import com.zalrinex.bookreader.bean.reader.BookChapterBean;

import java.util.List;

/** Hears the chapter list a {@link ChapterSelectService} loaded, on the main thread. */
public interface ChapterLoadCallback {

    void onChaptersLoaded(List<BookChapterBean> chapters);

    void onLoadFailed();
}
