/*
 * Plain data holder shared by the store's book lists, such as ranking pages, category pages and
 * the books inside a store card. It carries no logic, and it holds both rows read from the server
 * and rows that the app marks through type for its own list layout.
 */
package com.zalrinex.bookreader.bean.storebean;

/** A book as the store's pages list it; type marks local rows (1 header, 2 book, 4 no data). */
public class StorePageBookInfo {
    /**
     * An int here, while topic rows keep the book id as a String, so code that moves ids between
     * the two must convert them.
     */
    private int bookid;
    private String title;
    private String author;
    private String cover_url;
    private String description;
    private int classid;
    private String classname;
    /**
     * Defaults to 0 when nothing sets it, which is none of the listed local row kinds.
     */
    private int type;
    private String bookstatus;

    public int getBookid() {
        return bookid;
    }

    public void setBookid(int bookid) {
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

    public int getClassid() {
        return classid;
    }

    public void setClassid(int classid) {
        this.classid = classid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBookstatus() {
        return bookstatus;
    }

    public void setBookstatus(String bookstatus) {
        this.bookstatus = bookstatus;
    }
}
