/*
 * Describes the target of a tapped push through one type string and a few optional parts. Only the
 * part the type calls for needs to be set. The fields are public and are also readable through
 * getters that return them unchanged, so a part the push does not carry stays null and rankIndex
 * stays 0.
 */
package com.zalrinex.bookreader.bean;

/**
 * What a tapped push opens: push_type book|class|store|rank|shelf|web_view|theme, with the part
 * that type needs.
 */
public class PushInfoBean {
    public String pushType;
    public BookInfo bookInfo;
    public ClassInfo classInfo;
    public int rankIndex;
    public String webUrl;
    public ThemeInfo themeInfo;

    public String getPushType() { return pushType; }

    public BookInfo getBookInfo() { return bookInfo; }

    public ClassInfo getClassInfo() { return classInfo; }

    public int getRankIndex() { return rankIndex; }

    public String getWebUrl() { return webUrl; }

    public ThemeInfo getThemeInfo() { return themeInfo; }

    /** A book, opened to read (startType "read") or on its detail page ("detail"). */
    public static class BookInfo {
        public String bookId;
        public String startType;
        public String bookName;
        public String author;
        public String cover;

        public String getBookId() { return bookId; }

        public String getStartType() { return startType; }

        public String getBookName() { return bookName; }

        public String getAuthor() { return author; }

        public String getCover() { return cover; }

        @Override
        public String toString() {
            // Only bookId, startType and bookName go into this text, so author and cover never
            // appear in it.
            return "BookInfo{bookId=" + bookId + ", startType=" + startType + ", bookName=" + bookName + "}";
        }
    }

    public static class ClassInfo {
        public String classId;
        public String className;
        /**
         * classIndex is an int, so it reads as 0 when it was never set.
         */
        public int classIndex;

        public String getClassId() { return classId; }

        public String getClassName() { return className; }

        public int getClassIndex() { return classIndex; }
    }

    /** A theme page: bookType featured|stopimg|other. */
    public static class ThemeInfo {
        public String bookType;
        public String title;
        public String imgUrl;
        /**
         * subject_id is numeric while tagcode is text; both are kept as given, with no check on
         * either.
         */
        public int subject_id;
        public String tagcode;

        public String getBookType() { return bookType; }

        public String getTitle() { return title; }

        public String getImgUrl() { return imgUrl; }

        public int getSubject_id() { return subject_id; }

        public String getTagcode() { return tagcode; }
    }
}
