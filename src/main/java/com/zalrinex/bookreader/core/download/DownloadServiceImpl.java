/*
 * Tracks and runs chapter downloads. Each book being downloaded is held in a running set, and its
 * chapters are fetched on one shared daemon thread and written to the reader's chapter files.
 * Progress and completion are posted to the main thread, where the listeners hear them and the
 * book leaves the running set. getDownloadStatus combines the running set with which chapter files
 * exist. getChapters prefers the database's list and falls back to the server's, storing it. All
 * server calls go through request, which blocks and returns the answer's data field.
 */
package com.zalrinex.bookreader.core.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dramebex.reader.b.ChapterCache;
import com.zalrinex.bookreader.bean.reader.BookChapterBean;
import com.zalrinex.bookreader.bean.reader.CollBookBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.bookshelf.api.BookshelfStore;
import com.zalrinex.bookreader.core.dialogbook.DialogBookService;
import com.zalrinex.bookreader.core.sync.intf.BookshelfSync;
import com.zalrinex.bookreader.database.BookDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import obnerel.li.download.model.DownloadProgress;
import obnerel.li.download.model.DownloadTask;
import obnerel.li.net.http.HttpResult;
import obnerel.li.net.http.HttpService;
import obnerel.li.util.UrlUtil;
import obnerel.li.xlib.base.ObservableBase;

/**
 * What {@code CoreContext} binds to {@link DownloadService}. Chapters are fetched one after another
 * on a background thread into the chapter files the reader reads ({@link ChapterCache#file(String)}).
 */
public class DownloadServiceImpl extends ObservableBase<DownloadListener> implements DownloadService {

    /**
     * One thread serves all books, so a second book's download waits until the first one's loop
     * ends; the daemon flag keeps it from holding the process alive.
     */
    private static final ExecutorService IO = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "download");
        t.setDaemon(true);
        return t;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A concurrent set, since books are added on the caller's thread and removed on the main
     * thread.
     */
    private final Set<String> running = Collections.newSetFromMap(new ConcurrentHashMap<>());

    @Override
    public int getDownloadStatus(String bookId) {
        // A book in the running set reports 1 even if all its chapter files already exist.
        if (running.contains(bookId)) {
            return 1;
        }
        List<BookChapterBean> chapters = BookDatabase.getInstance().getBookChapters(bookId);
        for (BookChapterBean chapter : chapters) {
            // One missing chapter file is enough to make the status 0.
            if (!ChapterCache.file(chapter.getChapterId()).exists()) {
                return 0;
            }
        }
        // A book with no stored chapter list counts as 0, since no file check could pass.
        return chapters.isEmpty() ? 0 : 2;
    }

    @Override
    public boolean startDownload(String bookId, String from) {
        return startDownload(bookId, from, null);
    }

    @Override
    public boolean startDownload(String bookId, String from, List<BookChapterBean> chapters) {
        // add returns false for a book already present, so this both rejects a second start and
        // claims the book before the task is queued.
        if (TextUtils.isEmpty(bookId) || !running.add(bookId)) {
            return false;
        }
        IO.execute(() -> {
            try {
                // A null list means every chapter; getChapters may block on the server, so it is
                // looked up here on the download thread.
                List<BookChapterBean> list = chapters != null ? chapters : getChapters(bookId);
                List<String> ids = new ArrayList<>();
                for (BookChapterBean chapter : list) {
                    ids.add(chapter.getChapterId());
                }
                DownloadTask task = new DownloadTask(bookId, ids);
                for (int i = 0; i < ids.size(); i++) {
                    File file = ChapterCache.file(ids.get(i));
                    // Files already on disk are not fetched again. A failed request gives null and
                    // that chapter is skipped, yet it still counts toward progress.
                    String data = file.exists() ? null : request("chapter_content", bookId, ids.get(i));
                    if (data != null) {
                        file.getParentFile().mkdirs();
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            out.write(data.getBytes(StandardCharsets.UTF_8));
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A partly written file is deleted so that exists() does not later
                            // count it as downloaded.
                            file.delete();
                        }
                    }
                    // Progress counts the chapters handled, skipped ones included: with 5 ids, the
                    // third pass posts 3 of 5.
                    DownloadProgress progress = new DownloadProgress(i + 1, ids.size());
                    mainHandler.post(() -> notifyListeners(l -> l.onProgress(task, bookId, progress)));
                }
                DownloadProgress done = new DownloadProgress(ids.size(), ids.size());
                mainHandler.post(() -> {
                    // The book leaves the running set just before onComplete runs on the main
                    // thread, so a status asked for inside onComplete is no longer 1.
                    running.remove(bookId);
                    notifyListeners(l -> l.onComplete(task, bookId, done));
                });
            } catch (RuntimeException e) {
                e.printStackTrace();
                // On a runtime error no completion is sent, but the book is still freed so it can
                // be started again.
                mainHandler.post(() -> running.remove(bookId));
            }
        });
        return true;
    }

    @Override
    public List<BookChapterBean> getChapters(String bookId) {
        List<BookChapterBean> chapters = BookDatabase.getInstance().getBookChapters(bookId);
        // A stored list wins; the server is only asked when the database holds none for the book.
        if (!chapters.isEmpty()) {
            return chapters;
        }
        String data = request("chapter_list", bookId, null);
        chapters = data == null ? new ArrayList<>() : JSON.parseArray(data, BookChapterBean.class);
        if (!chapters.isEmpty()) {
            // An empty answer is not stored, so the next call asks the server again.
            BookDatabase.getInstance().saveBookChapters(chapters);
        }
        return chapters;
    }

    /** The server's shelf hears of the book (for a signed-in reader); the shelf reloads and the lists hear of it. */
    @Override
    public void notifyShelfAdded(String from, CollBookBean book) {
        CoreContext.getServices().getService(BookshelfSync.class).addBook(book);
        CoreContext.getServices().getService(BookshelfStore.class).reload();
        CoreContext.getServices().getService(DialogBookService.class).notifyChanged(from, book.get_id());
    }

    /** The data of the server's answer, or null when there is none. */
    private String request(String name, String bookId, String chapterId) {
        Map<String, String> params = new HashMap<>();
        params.put("bookid", bookId);
        // The chapter list request passes null and so sends no chapterid.
        if (chapterId != null) {
            params.put("chapterid", chapterId);
        }
        // execute returns the result directly, so it blocks the calling thread; both callers here
        // run off the main thread.
        HttpResult result = CoreContext.getServices().getService(HttpService.class)
                .execute(UrlUtil.buildUrl("/api/v1/novel/" + name + "/novel_android"), params);
        if (!result.isSuccess()) {
            return null;
        }
        JSONObject body = JSON.parseObject(new String(result.getBody(), StandardCharsets.UTF_8));
        // The data field comes back as a string whether it held text or a JSON array; a missing
        // field gives null.
        return body == null ? null : body.getString("data");
    }
}
