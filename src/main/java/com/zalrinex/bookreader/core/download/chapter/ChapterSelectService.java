package com.zalrinex.bookreader.core.download.chapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dramebex.reader.b.ChapterCache;
import com.zalrinex.bookreader.bean.reader.BookChapterBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.download.DownloadService;
import com.zalrinex.bookreader.util.QuotaUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import obnerel.li.xlib.base.ObservableBase;

/**
 * The chapter download sheet's chapters: loads them (marking those already downloaded), keeps the
 * positions picked in the custom list and downloads a run of chapters or the picked ones.
 */
public class ChapterSelectService extends ObservableBase<ChapterLoadCallback> {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<Integer> selected = new TreeSet<>();
    private List<BookChapterBean> chapters = new ArrayList<>();

    private DownloadService downloads() {
        return CoreContext.getServices().getService(DownloadService.class);
    }

    public void registerCallback(ChapterLoadCallback callback) {
        addListener(callback);
    }

    public void unregisterCallback(ChapterLoadCallback callback) {
        removeListener(callback);
    }

    public void loadChapters(String bookId) {
        new Thread(() -> {
            List<BookChapterBean> list = new ArrayList<>();
            try {
                list.addAll(downloads().getChapters(bookId));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            for (BookChapterBean chapter : list) {
                chapter.setIsDownLoad(ChapterCache.file(chapter.getChapterId()).exists());
            }
            mainHandler.post(() -> {
                chapters = list;
                selected.clear();
                notifyListeners(list.isEmpty() ? ChapterLoadCallback::onLoadFailed : l -> l.onChaptersLoaded(list));
            });
        }).start();
    }

    /** Picks the chapter at the position of the list, or drops it when it was picked. */
    public void select(int position) {
        if (!selected.remove(position)) {
            selected.add(position);
        }
    }

    public int getSelectedCount() {
        return selected.size();
    }

    public int getDownloadStatus(String bookId) {
        return downloads().getDownloadStatus(bookId);
    }

    /**
     * Downloads count chapters from the one at chapterIndex (counted from 0), or the picked ones
     * when count is 0, and takes them from the day's quota.
     */
    public void startDownload(Context context, String bookId, int chapterIndex, int count) {
        List<BookChapterBean> list = new ArrayList<>();
        if (count == 0) {
            for (int position : selected) {
                list.add(chapters.get(position));
            }
        } else {
            int from = Math.max(0, Math.min(chapterIndex, chapters.size()));
            list.addAll(chapters.subList(from, Math.min(from + count, chapters.size())));
        }
        if (!list.isEmpty() && downloads().startDownload(bookId, "download_dialog", list)) {
            QuotaUtils.useQuota(list.size());
        }
    }

    public void release() {
        selected.clear();
        chapters = new ArrayList<>();
    }
}
