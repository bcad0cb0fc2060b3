package com.zalrinex.bookreader.core.hotsearch.intf;

/** Tells the server that a book was opened from search, which ranks it among the hot searches. */
public interface HotSearchService {
    void recordHotSearch(String bookId, String action);
}
