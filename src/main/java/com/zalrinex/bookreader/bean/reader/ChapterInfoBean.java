/*
 * Carries one chapter as the server answers it. The chapter's own id, title and body come together
 * with its book's id, title, author, cover and class name. Every field has a plain getter and
 * setter that pass the value through unchanged.
 */
package com.zalrinex.bookreader.bean.reader;

/** One chapter's text and its book's data, as the server answers it (status 0: the book is no longer offered). */
public class ChapterInfoBean {
    private String bookid;
    private String chapterid;
    private String title;
    /**
     * body holds the chapter's whole text as a single string.
     */
    private String body;
    /**
     * status is an int, so an answer that never sets it reads as 0, the same value that marks a
     * book as no longer offered.
     */
    private int status;
    /**
     * bookTitle is the book's title; title above is the chapter's own title.
     */
    private String bookTitle;
    private String author;
    private String cover_url;
    private String classname;

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getChapterid() {
        return chapterid;
    }

    public void setChapterid(String chapterid) {
        this.chapterid = chapterid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }
}
