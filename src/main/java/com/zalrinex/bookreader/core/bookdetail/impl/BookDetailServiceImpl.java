/*
 * Asks the server for a book's detail, its chapter list and one chapter's content, each through
 * /api/v1/novel/{name}/novel_android. The "data" field of each JSON answer is parsed with fastjson
 * into beans and handed to every registered BookDetailCallback. A failed request ends in a failure
 * callback, or a null bean for the first chapter. The bookId field is the only state kept:
 * setBookId or loadDetail must run before loadChapterList, which reads it. createPage lays out
 * chapter text for a ReaderTextView's text width.
 */
package com.zalrinex.bookreader.core.bookdetail.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dramebex.reader.page.BookPage2;
import com.zalrinex.bookreader.bean.BookDetailBean;
import com.zalrinex.bookreader.bean.reader.BookChapterBean;
import com.zalrinex.bookreader.bean.reader.ChapterInfoBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.bookdetail.intf.BookDetailService;
import com.zalrinex.bookreader.core.detail.intf.BookDetailCallback;
import com.zalrinex.bookreader.core.detail.intf.BookDetailLoader;
import com.zalrinex.bookreader.view.ReaderTextView;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import obnerel.li.net.http.HttpCallback;
import obnerel.li.net.http.HttpResult;
import obnerel.li.net.http.HttpService;
import obnerel.li.util.UrlUtil;
import obnerel.li.xlib.base.ObservableBase;

/**
 * What {@code CoreContext} binds to {@link BookDetailService} and {@link BookDetailLoader}: asks
 * the server for a book's detail, chapter list and chapter text and tells every listener.
 */
public class BookDetailServiceImpl extends ObservableBase<BookDetailCallback> implements BookDetailService, BookDetailLoader {

    /**
     * The book whose chapters loadChapterList asks for; while it is still null, params sends an
     * empty bookid.
     */
    private String bookId;

    @Override
    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /**
     * Also makes the book the one whose chapter list {@link #loadChapterList()} loads: a page that
     * reloads its detail gets its own chapters, whichever page set the book last.
     */
    @Override
    public void loadDetail(String bookId, Context context) {
        this.bookId = bookId;
        request("book_detail", params(bookId), data -> {
            // A null data string, from a failed request or an answer without "data", is not parsed
            // and reaches listeners as onDetailFailed.
            BookDetailBean detail = data == null ? null : JSON.parseObject(data, BookDetailBean.class);
            notifyListeners(l -> {
                if (detail == null) {
                    l.onDetailFailed();
                } else {
                    l.onDetailLoaded(detail);
                }
            });
        });
    }

    @Override
    public void loadChapterList() {
        request("chapter_list", params(bookId), data -> {
            // An empty JSON array parses to an empty list, which still counts as loaded and goes
            // to onChaptersLoaded, not onChapterLoadFailed.
            List<BookChapterBean> chapters = data == null ? null : JSON.parseArray(data, BookChapterBean.class);
            notifyListeners(l -> {
                if (chapters == null) {
                    l.onChapterLoadFailed();
                } else {
                    l.onChaptersLoaded(chapters);
                }
            });
        });
    }

    @Override
    public void loadFirstChapter(String bookId, String chapterId) {
        Map<String, String> params = params(bookId);
        params.put("chapterid", chapterId);
        request("chapter_content", params, data -> {
            ChapterInfoBean chapter = data == null ? null : JSON.parseObject(data, ChapterInfoBean.class);
            // There is no separate failure callback here: listeners get onFirstChapterLoaded with
            // a null chapter when the request failed.
            notifyListeners(l -> l.onFirstChapterLoaded(chapter));
        });
    }

    @Override
    public BookPage2 createPage(String body, ReaderTextView view) {
        // The layout width is the view's width less its left and right padding, e.g. 1080 - 48 -
        // 48 = 984 px.
        return BookPage2.layout(body, view.getPaint(), view.getWidth() - view.getPaddingLeft() - view.getPaddingRight());
    }

    @Override
    public void reportEvent(Map<String, String> params) {
        // A copy of the caller's map is sent, and the empty callback ignores the answer and any
        // failure.
        request("book_action", new HashMap<>(params), data -> {
        });
    }

    private static Map<String, String> params(String bookId) {
        Map<String, String> params = new HashMap<>();
        // A null id is sent as an empty bookid rather than leaving the key out.
        params.put("bookid", bookId == null ? "" : bookId);
        return params;
    }

    /** Hands the answer's data, or null when the request failed, to the callback on the main thread. */
    private static void request(String name, Map<String, String> params, DataCallback callback) {
        CoreContext.getServices().getService(HttpService.class).request(
                UrlUtil.buildUrl("/api/v1/novel/" + name + "/novel_android"), params, new HttpCallback() {
                    @Override
                    public void onResponse(HttpResult result) {
                        // A non-success result gives a null body; an answer without a "data" field
                        // also yields null through getString, so both read as failure.
                        JSONObject body = result.isSuccess() ? JSON.parseObject(new String(result.getBody(), StandardCharsets.UTF_8)) : null;
                        callback.onData(body == null ? null : body.getString("data"));
                    }

                    @Override
                    public void onFailure(HttpResult result) {
                        callback.onData(null);
                    }
                });
    }

    private interface DataCallback {
        void onData(String data);
    }
}
