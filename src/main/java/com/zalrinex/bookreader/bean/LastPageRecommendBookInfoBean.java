/*
 * Carries one recommended book as the data part of LastPageRecommendBookBean, the answer for the
 * chapter-end recommendation. Every field is a plain value with a matching getter and setter, and
 * no setter checks or converts what it is given.
 */
package com.zalrinex.bookreader.bean;

/** The book recommended at a chapter's end. */
public class LastPageRecommendBookInfoBean {
    private String bookid;
    private String title;
    private String description;
    private String author;
    private String classname;
    /**
     * The field and its accessors keep the underscore in cover_url, the same spelling
     * ChapterInfoBean and ReadTasteRespBean use for a cover.
     */
    private String cover_url;
    /**
     * popularity is a long here, while ReadTasteRespBean.DataBean keeps its popularity as an int.
     */
    private long popularity;

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public long getPopularity() {
        return popularity;
    }

    public void setPopularity(long popularity) {
        this.popularity = popularity;
    }
}
