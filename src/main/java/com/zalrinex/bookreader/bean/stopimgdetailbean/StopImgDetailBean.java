/*
 * Plain data holder for one row of a topic, with getters and setters and no logic. Every field is
 * a String, so the id is kept as text, unlike the int bookid of the store's book rows.
 */
package com.zalrinex.bookreader.bean.stopimgdetailbean;

/** A book of a topic or a recommended list; an empty bookid marks the topic's header image. */
public class StopImgDetailBean {
    /**
     * Kept as text; the header-row rule rests on this string being empty, and nothing in this
     * class checks it or sets it.
     */
    private String bookid;
    private String title;
    private String author;
    private String cover_url;
    private String description;
    private String classname;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }
}
