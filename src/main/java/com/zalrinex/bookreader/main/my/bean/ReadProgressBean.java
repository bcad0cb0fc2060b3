package com.zalrinex.bookreader.main.my.bean;

/** Another name for {@link ReadingRecordInfo}: a book's reading position as the catalog saves it. */
public class ReadProgressBean extends ReadingRecordInfo {
}
