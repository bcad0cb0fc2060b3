package com.zalrinex.bookreader.core.detail.intf;

import android.content.Context;

import com.dramebex.reader.page.BookPage2;
import com.zalrinex.bookreader.view.ReaderTextView;

import java.util.Map;

/** Loads a book's detail, its chapter list and its first chapter for the detail page. */
public interface BookDetailLoader {

    void addListener(BookDetailCallback listener);

    void removeListener(BookDetailCallback listener);

    /** The book whose chapter list {@link #loadChapterList()} loads. */
    void setBookId(String bookId);

    void loadDetail(String bookId, Context context);

    void loadChapterList();

    void loadFirstChapter(String bookId, String chapterId);

    /** Lays the text out in lines as wide as the view's text area. */
    BookPage2 createPage(String body, ReaderTextView view);

    /** Reports an event on the book; the answer is not used. */
    void reportEvent(Map<String, String> params);
}
