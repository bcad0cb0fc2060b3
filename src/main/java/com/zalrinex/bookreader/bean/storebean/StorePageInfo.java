/*
 * Plain data holder for one card of a store page, with getters and setters only. A StorePageBean
 * page holds a list of these cards, and each card nests its own list of StorePageBookInfo rows.
 */
package com.zalrinex.bookreader.bean.storebean;

import java.util.List;

/** One store card: its type (1 loop, 2 book list, 3 multiview, 4 topic, 5 book types, 6 ad, 7 footer, 8 best suggest, 9 vertical, 10 horizontal, 11 hot class, 12 personal, 13 read taste), tag, picture and books. */
public class StorePageInfo {
    /**
     * Defaults to 0 when unset, which falls outside the listed card kinds.
     */
    private int type;
    private int tagid;
    private String tagname;
    private String title;
    private String cover_url;
    /**
     * Stays null for a card whose books were never set; no empty list is put in its place.
     */
    private List<StorePageBookInfo> books;
    /**
     * A plain flag that defaults to false; nothing in this class ties it to whether title is set.
     */
    private boolean showTitle;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTagid() {
        return tagid;
    }

    public void setTagid(int tagid) {
        this.tagid = tagid;
    }

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public List<StorePageBookInfo> getBooks() {
        return books;
    }

    public void setBooks(List<StorePageBookInfo> books) {
        this.books = books;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }
}
