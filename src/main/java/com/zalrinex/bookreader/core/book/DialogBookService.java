package com.zalrinex.bookreader.core.book;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dramebex.reader.b.ChapterCache;
import com.dramebex.reader.settings.ReadConfig;
import com.dramebex.reader.widget.ReadPosition;
import com.zalrinex.bookreader.bean.reader.BookChapterBean;
import com.zalrinex.bookreader.bean.reader.BookRecordBean;
import com.zalrinex.bookreader.bean.reader.ChapterInfoBean;
import com.zalrinex.bookreader.bean.reader.CollBookBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.download.DownloadListener;
import com.zalrinex.bookreader.core.download.DownloadService;
import com.zalrinex.bookreader.core.sync.intf.BookshelfSync;
import com.zalrinex.bookreader.database.BookDatabase;
import com.zalrinex.bookreader.main.my.bean.ReadingRecordInfo;
import com.zalrinex.bookreader.util.time.TimeUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import obnerel.li.download.model.DownloadProgress;
import obnerel.li.download.model.DownloadTask;
import obnerel.li.net.http.HttpCallback;
import obnerel.li.net.http.HttpResult;
import obnerel.li.net.http.HttpService;
import obnerel.li.util.UrlUtil;

/**
 * The reader's book: its chapter list and chapter texts from the server (or from the chapters a
 * download saved), its reading position, and its download (through DownloadService). The list and
 * download events reach the listeners on the main thread.
 */
public class DialogBookService {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<ChangeListener> listeners = new CopyOnWriteArrayList<>();
    private CollBookBean book;
    private List<BookChapterBean> catalog = new ArrayList<>();
    private ReadPosition progress;
    private int state;

    public DialogBookService() {
        downloads().addListener(new DownloadListener() {
            @Override
            public void onProgress(DownloadTask task, String bookId, DownloadProgress progress) {
                for (ChangeListener listener : listeners) {
                    listener.onDownloading(task, bookId, progress);
                }
            }

            @Override
            public void onComplete(DownloadTask task, String bookId, DownloadProgress progress) {
                for (ChangeListener listener : listeners) {
                    listener.onDownloadComplete(task, bookId, progress);
                }
            }
        });
    }

    private static DownloadService downloads() {
        return CoreContext.getServices().getService(DownloadService.class);
    }

    private HttpService http() {
        return CoreContext.getServices().getService(HttpService.class);
    }

    /** Lets go of the screen when it is destroyed. */
    public void bindLifecycle(Lifecycle lifecycle) {
        lifecycle.addObserver((GenericLifecycleObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                release();
            }
        });
    }

    /** Keeps a bottom panel clear of a navigation bar drawn over it. */
    public void bindView(View view) {
        int id = view.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int height = id > 0 ? view.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), height);
    }

    /** The reader needs room for the status bar only when it shows. */
    public boolean needsTopMargin() {
        return !ReadConfig.getInstance().isStatusBarHidden();
    }

    public void attachProgress(ReadPosition progress) {
        this.progress = progress;
    }

    public void openBook(CollBookBean book) {
        this.book = book;
        this.catalog = new ArrayList<>();
    }

    /** Fetches the chapter list; without the server the saved list is used. */
    public void loadCatalog() {
        if (book == null) {
            return;
        }
        final String bookId = book.get_id();
        Map<String, String> params = new HashMap<>();
        params.put("bookid", bookId);
        http().request(UrlUtil.getApiUrl("/api/v1/novel/chapter_list/novel_android"), params, new HttpCallback() {
            @Override
            public void onSuccess(HttpResult result) {
                List<BookChapterBean> list = null;
                try {
                    list = JSON.parseObject(new String(result.getBody(), StandardCharsets.UTF_8))
                            .getJSONArray("data").toJavaList(BookChapterBean.class);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                if (list == null || list.isEmpty()) {
                    onFailure(result);
                    return;
                }
                BookDatabase.getInstance().saveBookChapters(list);
                deliver(bookId, list);
            }

            @Override
            public void onFailure(HttpResult result) {
                deliver(bookId, BookDatabase.getInstance().getBookChapters(bookId));
            }
        });
    }

    private void deliver(String bookId, List<BookChapterBean> list) {
        if (book == null || !bookId.equals(book.get_id())) {
            return;
        }
        catalog = list;
        for (ChangeListener listener : listeners) {
            listener.onCatalogLoaded(list);
        }
    }

    /** The chapter's text, from its downloaded file or the server; null when neither has it. Blocks. */
    public ChapterInfoBean getChapterInfo(String bookId, String chapterId) {
        File file = ChapterCache.file(chapterId);
        try {
            String json = file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                    : fetchChapter(bookId, chapterId);
            return json == null ? null : JSON.parseObject(json, ChapterInfoBean.class);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The chapter as the server answers it (its data object), or null. */
    private String fetchChapter(String bookId, String chapterId) {
        Map<String, String> params = new HashMap<>();
        params.put("bookid", bookId);
        params.put("chapterid", chapterId);
        HttpResult result = http().execute(UrlUtil.getApiUrl("/api/v1/novel/chapter_content/novel_android"), params);
        if (!result.isSuccess()) {
            return null;
        }
        JSONObject data = JSON.parseObject(new String(result.getBody(), StandardCharsets.UTF_8)).getJSONObject("data");
        return data == null ? null : data.toJSONString();
    }

    public BookRecordBean getRecord(String bookId) {
        return BookDatabase.getInstance().getBookRecord(bookId);
    }

    /**
     * Saves where the reader stands in the open book into the record, and the book's reading
     * history entry with the read part (progressText).
     */
    public void saveRecord(BookRecordBean record, String progressText) {
        if (book == null || progress == null || catalog.isEmpty()) {
            return;
        }
        int chapter = Math.min(progress.getChapterIndex(), catalog.size() - 1);
        String chapterName = catalog.get(chapter).getChapterName();
        record.setBookId(book.get_id());
        record.setChapter(chapter);
        record.setPagePos(progress.getPage());
        record.setChapterName(chapterName);
        BookDatabase db = BookDatabase.getInstance();
        db.saveBookRecord(record);

        ReadingRecordInfo info = db.getReadingRecord(book.get_id());
        if (info == null) {
            info = new ReadingRecordInfo();
            info.setBookId(book.get_id());
        }
        String now = TimeUtil.format(System.currentTimeMillis());
        info.setBookName(book.getTitle());
        info.setBookCover(book.getCover());
        info.setAuthor(book.getAuthor());
        info.setLastChapter(catalog.get(catalog.size() - 1).getChapterName());
        info.setChapterIndex(chapter);
        info.setChapterTitle(chapterName);
        // the history row shows the chapter read from source, where the cloud pull puts it too
        info.setSource(chapterName);
        info.setChapter(chapter);
        info.setPagePos(progress.getPage());
        info.setFinished(chapter == catalog.size() - 1);
        if (!progressText.isEmpty()) {
            info.setNote(progressText);
        }
        info.setLastReadTime(now);
        info.setUpdateTime(now);
        db.saveReadingRecord(info);
        book.setLastRead(now);
    }

    /** Tells the shelf screen and the server's shelf about a book added to the local one. */
    public void saveToShelf(String source, CollBookBean book) {
        downloads().notifyShelfAdded(source, book);
    }

    /** 0: not downloaded, 1: downloading, 2: every chapter saved. */
    public int getDownloadState(String bookId) {
        return downloads().getDownloadStatus(bookId);
    }

    /** Saves every chapter of the book for reading without the server; the listeners hear how far it is. */
    public boolean startDownload(String bookId, String source) {
        return downloads().startDownload(bookId, source);
    }

    public void addChangeListener(ChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeChangeListener(ChangeListener listener) {
        listeners.remove(listener);
    }

    /** The reader's state (2: closed). */
    public void setState(int state) {
        this.state = state;
    }

    public void release() {
        listeners.clear();
        progress = null;
    }
}
