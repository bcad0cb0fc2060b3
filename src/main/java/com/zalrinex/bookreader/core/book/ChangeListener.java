package com.zalrinex.bookreader.core.book;

import com.zalrinex.bookreader.bean.reader.BookChapterBean;

import java.util.List;

import obnerel.li.download.model.DownloadProgress;
import obnerel.li.download.model.DownloadTask;

/** Hears the open book's chapter list and downloads, on the main thread. */
public abstract class ChangeListener {
    public void onCatalogLoaded(List<BookChapterBean> catalog) {
    }

    public void onDownloading(DownloadTask task, String bookId, DownloadProgress progress) {
    }

    public void onDownloadComplete(DownloadTask task, String bookId, DownloadProgress progress) {
    }
}
