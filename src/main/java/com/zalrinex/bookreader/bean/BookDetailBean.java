/*
 * Holds one book's detail as plain fields, each with a getter and a setter and no logic, so
 * nothing here checks or converts a value. The field names keep the spelling of the answer's keys,
 * such as cover_url and total_words, and the accessors copy that spelling, as in getCover_url.
 * Whatever fills the object decides every value, and any rule about valid values is kept by the
 * code that reads it.
 */
package com.zalrinex.bookreader.bean;

/** A book's detail as the server answers it; an empty title with status 0 means no such book. */
public class BookDetailBean extends BaseBean {
    /**
     * This is an int, while a book in BookRecommendBean has a long bookid, so comparing ids across
     * the two needs a widening.
     */
    private int bookid;
    private String title;
    /**
     * This numeric status is separate from the text field bookstatus, and it is read together with
     * the title to tell a missing book.
     */
    private int status;
    private String author;
    private String cover_url;
    /**
     * Counts and the class id are primitives, so an unset value reads as 0 rather than null.
     */
    private int chaptercount;
    private int classid;
    private String classname;
    private String description;
    private String copyrightInfo;
    /**
     * Total words, popularity and the volumes are kept as text. No number is parsed here, so
     * whatever format the answer uses passes through unchanged, and a caller that compares them
     * must parse them itself.
     */
    private String total_words;
    private String bookstatus;
    private String popularity;
    private String readingvolume;
    private String collectionvolume;
    private String chaptername;
    private String keyword;

    public int getBookid() {
        return bookid;
    }

    /**
     * The setters store the value as given, with no range check.
     */
    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    /**
     * The title is null until set, so an emptiness test such as TextUtils.isEmpty covers both an
     * unset title and an empty one.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public int getChaptercount() {
        return chaptercount;
    }

    public void setChaptercount(int chaptercount) {
        this.chaptercount = chaptercount;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCopyrightInfo() {
        return copyrightInfo;
    }

    public void setCopyrightInfo(String copyrightInfo) {
        this.copyrightInfo = copyrightInfo;
    }

    public String getTotal_words() {
        return total_words;
    }

    public void setTotal_words(String total_words) {
        this.total_words = total_words;
    }

    public String getBookstatus() {
        return bookstatus;
    }

    public void setBookstatus(String bookstatus) {
        this.bookstatus = bookstatus;
    }

    public String getPopularity() {
        return popularity;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }

    public String getReadingvolume() {
        return readingvolume;
    }

    public void setReadingvolume(String readingvolume) {
        this.readingvolume = readingvolume;
    }

    public String getCollectionvolume() {
        return collectionvolume;
    }

    public void setCollectionvolume(String collectionvolume) {
        this.collectionvolume = collectionvolume;
    }

    public String getChaptername() {
        return chaptername;
    }

    public void setChaptername(String chaptername) {
        this.chaptername = chaptername;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
