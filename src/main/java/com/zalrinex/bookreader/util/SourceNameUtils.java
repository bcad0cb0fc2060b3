package com.zalrinex.bookreader.util;

/** Book ids as the local database keeps them. */
public class SourceNameUtils {

    /** The id the book's chapters are stored under: the reader's id as it is (books here have one source). */
    public static String toSourceBookId(String bookId) {
        return bookId;
    }
}
