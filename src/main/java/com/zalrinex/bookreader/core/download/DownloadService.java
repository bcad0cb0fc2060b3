package com.zalrinex.bookreader.core.download;

import com.zalrinex.bookreader.bean.reader.BookChapterBean;
import com.zalrinex.bookreader.bean.reader.CollBookBean;

import java.util.List;

/**
 * Downloads a book's chapters into the reader's chapter files, so the reader can open them
 * without the server. Status: 0 not
 * downloaded, 1 downloading, 2 downloaded.
 */
public interface DownloadService {

    void addListener(DownloadListener listener);

    void removeListener(DownloadListener listener);

    int getDownloadStatus(String bookId);

    /** Downloads every chapter of the book; false when it is already downloading. */
    boolean startDownload(String bookId, String from);

    /** Downloads the given chapters of the book; false when it is already downloading. */
    boolean startDownload(String bookId, String from, List<BookChapterBean> chapters);

    /** The chapter list stored on this device, else the server's, which is then stored. Not on the main thread. */
    List<BookChapterBean> getChapters(String bookId);

    /** Tells the shelf, and the server's shelf, that a book was added to it. */
    void notifyShelfAdded(String from, CollBookBean book);
}
