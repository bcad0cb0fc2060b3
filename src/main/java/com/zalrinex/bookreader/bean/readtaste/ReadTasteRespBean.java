/*
 * Carries the books recommended for a chosen reading taste as a list of DataBean entries. Both
 * levels are plain holders whose getters and setters store and return values as given. A list that
 * was never set stays null rather than empty.
 */
package com.zalrinex.bookreader.bean.readtaste;

import java.util.List;

/** The books recommended for a reading taste. */
public class ReadTasteRespBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** One book; sexclass 1 is a boys' book, 2 a girls' one. */
    public static class DataBean {
        /**
         * bookid is a long here, while LastPageRecommendBookInfoBean and ChapterInfoBean keep the
         * book id as a String. Comparing ids across these beans therefore needs a conversion, for
         * example String.valueOf(bookid).
         */
        private long bookid;
        private String title;
        private String author;
        private String cover_url;
        private String description;
        private String classname;
        /**
         * popularity is an int, so a value above 2147483647 cannot be held here.
         */
        private int popularity;
        private int sexclass;

        public long getBookid() {
            return bookid;
        }

        public void setBookid(long bookid) {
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

        public int getPopularity() {
            return popularity;
        }

        public void setPopularity(int popularity) {
            this.popularity = popularity;
        }

        public int getSexclass() {
            return sexclass;
        }

        public void setSexclass(int sexclass) {
            this.sexclass = sexclass;
        }
    }
}
