package com.zalrinex.bookreader.core.download;

import com.zalrinex.bookreader.bean.reader.BookChapterBean;
import com.zalrinex.bookreader.bean.reader.ChapterInfoBean;
import com.zalrinex.bookreader.bean.reader.CollBookBean;

import java.util.List;

/**
 * Downloads a book's chapters so the reader can open them without the server. Status: 0 not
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

    /** The chapter stored on this device, else fetched from the server and stored; null when neither has it. Not on the main thread. */
    ChapterInfoBean getChapterInfo(String bookId, String chapterId);

    boolean isChapterStored(String bookId, String chapterId);

    /** Tells the shelf that a book was added to it. */
    void notifyShelfAdded(String from, CollBookBean book);
}
