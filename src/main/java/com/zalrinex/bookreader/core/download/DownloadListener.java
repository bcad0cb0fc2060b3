package com.zalrinex.bookreader.core.download;

import obnerel.li.download.model.DownloadProgress;
import obnerel.li.download.model.DownloadTask;

/** Hears a download's progress and its end, on the main thread, for every book. */
public class DownloadListener {

    public void onProgress(DownloadTask task, String bookId, DownloadProgress progressInfo) {
    }

    public void onComplete(DownloadTask task, String bookId, DownloadProgress progressInfo) {
    }
}
