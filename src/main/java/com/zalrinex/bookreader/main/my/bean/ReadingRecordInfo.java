/*
 * Holds one reading-history entry: the book's identity and cover, author, chapter position, finish
 * flag, progress numbers, times, and list-screen flags for selection and visibility. It is a plain
 * holder of fields with getters and setters, filled either field by field or through the
 * all-arguments constructor. getChapter, setChapter, setPagePos and getReadProgress are second
 * names that read or write offset, wordCount and note, so a write through one name is seen through
 * the other.
 */
package com.zalrinex.bookreader.main.my.bean;

public class ReadingRecordInfo {
    //书籍id
    private String bookId;
    //书名
    private String bookName;
    //书籍图片
    private String bookCover;
    //作者
    private String author;
    //当前章节
    private String lastChapter;
    //是否读完
    private boolean isFinished;
    //阅读进度
    private int progress;
    /**
     * Fractional read ratio, kept apart from the int progress; no code here links the two, so a
     * caller that changes one must update the other itself.
     */
    private double readRatio;
    //更新时间
    private String updateTime;
    //最后阅读时间
    private String lastReadTime;
    //本地章节进度
    private int chapterIndex;
    /**
     * Title of the chapter at chapterIndex; it is set separately from lastChapter.
     */
    private String chapterTitle;


    /**
     * Starts true, so a new record counts as selected in the select-all state until it is set
     * otherwise.
     */
    private boolean isSelected = true;  //是否全部选中
    /**
     * Starts false, so a record stays unchecked until the user ticks it.
     */
    private boolean isChecked = false;  //是否选中

    /**
     * No accessor reads or writes this, and the all-arguments constructor leaves it at its default
     * of false.
     */
    private boolean isVisible = false;  //是否显示


    /**
     * Also read and written as the chapter number through getChapter and setChapter, so setOffset
     * and setChapter overwrite each other.
     */
    private int offset;
    private String source;
    /**
     * Shares storage with the page position: setPagePos(5) after setWordCount(3000) leaves
     * getWordCount returning 5.
     */
    private int wordCount;
    private String tag;
    /**
     * Also returned by getReadProgress, so setNote replaces the read-percentage text.
     */
    private String note;
    /**
     * Boxed, so it can be null; it defaults to 0, but the all-arguments constructor stores
     * whatever it is given, including null, so callers that unbox getSortOrder must handle null.
     */
    private Integer sortOrder = 0;


    /**
     * Leaves every field at its default: null strings, zero numbers, isSelected true, isChecked
     * and isFinished false, and sortOrder 0.
     */
    public ReadingRecordInfo() {

    }

    /**
     * Copies each argument into its field; isVisible has no parameter and stays false.
     */
    public ReadingRecordInfo(String bookId, String bookName, String bookCover, String author, String lastChapter, boolean isFinished, int progress, double readRatio, String updateTime, String lastReadTime, int chapterIndex, String chapterTitle, boolean isSelected, boolean isChecked, int offset, String source, int wordCount, String tag, String note, Integer sortOrder) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.bookCover = bookCover;
        this.author = author;
        this.lastChapter = lastChapter;
        this.isFinished = isFinished;
        this.progress = progress;
        this.readRatio = readRatio;
        this.updateTime = updateTime;
        this.lastReadTime = lastReadTime;
        this.chapterIndex = chapterIndex;
        this.chapterTitle = chapterTitle;
        this.isSelected = isSelected;
        this.isChecked = isChecked;
        this.offset = offset;
        this.source = source;
        this.wordCount = wordCount;
        this.tag = tag;
        this.note = note;
        this.sortOrder = sortOrder;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookCover() {
        return bookCover;
    }

    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public double getReadRatio() {
        return readRatio;
    }

    public void setReadRatio(double readRatio) {
        this.readRatio = readRatio;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getLastReadTime() {
        return lastReadTime;
    }

    public void setLastReadTime(String lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    /** The chapter index of the reading position, kept in offset. */
    public int getChapter() {
        return offset;
    }

    public void setChapter(int chapter) {
        this.offset = chapter;
    }

    /** The position in the chapter's page, kept in wordCount. */
    public void setPagePos(int pagePos) {
        this.wordCount = pagePos;
    }

    /** The read percentage text, kept in note. */
    public String getReadProgress() {
        return note;
    }
}
