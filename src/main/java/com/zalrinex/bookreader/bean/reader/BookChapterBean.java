package com.zalrinex.bookreader.bean.reader;

/**
 * One entry of a book's chapter list; id is the stored row's key (book id and chapter id).
 * isDownLoad (its text is cached) is set by whoever lists the chapters and not stored.
 */
public class BookChapterBean {
    private String id;
    private String bookId;
    private String chapterId;
    private String chapterName;
    private boolean isDownLoad;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public boolean getIsDownLoad() {
        return isDownLoad;
    }

    public void setIsDownLoad(boolean isDownLoad) {
        this.isDownLoad = isDownLoad;
    }
}
