/*
 * Serves store data from /api/v1/novel/{name}/novel_android through the static call and post
 * helpers, which the shelf and category services also use. Each kind of answer is fanned out to
 * its own listener list: paged store pages, card change batches and featured pages. loadPage(int)
 * resets the paging state and bumps storeGeneration. loadMore is blocked while a request is out or
 * after an empty page, and it drops answers whose generation is stale. changeCount numbers the
 * change batches of each card tag.
 */
package com.zalrinex.bookreader.core.bookstore.impl;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalrinex.bookreader.bean.storebean.StorePageBean;
import com.zalrinex.bookreader.bean.storebean.StorePageInfo;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.bookstore.intf.BookStoreService;
import com.zalrinex.bookreader.core.pageinfo.api.PageInfoLoader;
import com.zalrinex.bookreader.core.pageinfo.api.PageLoadListener;
import com.zalrinex.bookreader.core.store.list.StoreListManager;
import com.zalrinex.bookreader.core.store.api.StorePageListener;
import com.zalrinex.bookreader.core.store.api.StorePageLoader;
import com.zalrinex.bookreader.core.store.page.PageListener;
import com.zalrinex.bookreader.core.store.page.PageLoader;
import com.zalrinex.bookreader.util.UserPrefs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import obnerel.li.net.http.HttpCallback;
import obnerel.li.net.http.HttpClient;
import obnerel.li.net.http.HttpResult;
import obnerel.li.util.UrlUtil;

/**
 * What {@code CoreContext} binds to {@link BookStoreService} and the store's other names: the
 * store page for the chosen sex a page at a time (page 0 first, then one more per loadMore until
 * an empty page), a card's "change" batches, and the boys' and girls' featured pages.
 */
public class BookStoreServiceImpl implements BookStoreService, StorePageLoader, StoreListManager, PageInfoLoader, PageLoader {

    /** Hands a parsed answer on, or null when the request or the answer failed. */
    public interface Answer {
        /**
         * json is null when the HTTP call failed, the result was not a success, or the body did
         * not parse.
         */
        void onAnswer(JSONObject json);
    }

    /** Hands a book list's cards on, or null when it failed. */
    public interface BookListCallback {
        void onBookList(StorePageBean bean);
    }

    /**
     * Copy-on-write lists let a listener remove itself while an answer loop is running over the
     * list.
     */
    private final List<StorePageListener> pageListeners = new CopyOnWriteArrayList<>();
    private final List<PageLoadListener> changeListeners = new CopyOnWriteArrayList<>();
    private final List<PageListener> featuredListeners = new CopyOnWriteArrayList<>();
    /**
     * Per card tag id, how many change batches have been asked for. It is never reset, so the
     * count keeps rising while this object lives.
     */
    private final Map<Integer, Integer> changeCount = new HashMap<>();
    /**
     * The page number loadMore asks for next.
     */
    private int nextPage;
    /**
     * The sex the store was last loaded for. It is 0 before any loadPage, so resume never restarts
     * a store that was never loaded.
     */
    private int loadedSex;
    /**
     * True while a loadMore request is out, so a second loadMore in that time does nothing.
     */
    private boolean loadingMore;
    /**
     * Set when a loadMore answer has no cards, and it stops further loadMore until loadPage starts
     * over.
     */
    private boolean noMore;
    /**
     * Bumped by each loadPage; loadMore answers carrying an older value are dropped.
     */
    private int storeGeneration;

    /** Posts to /api/v1/novel/{name}/novel_android, with the chosen sex unless the params name one. */
    public static void call(String name, Map<String, String> params, final Answer answer) {
        // A sex the caller put in params wins; otherwise the one from UserPrefs is added to the
        // caller's own map.
        if (!params.containsKey("sex")) {
            params.put("sex", String.valueOf(UserPrefs.getSelectedSex()));
        }
        post(name, params, answer);
    }

    /** Posts the params as they are to /api/v1/novel/{name}/novel_android and hands on the parsed answer. */
    public static void post(String name, Map<String, String> params, final Answer answer) {
        HttpClient client = CoreContext.getServices().getService(HttpClient.class);
        client.request(UrlUtil.getApiUrl("/api/v1/novel/" + name + "/novel_android"), params, new HttpCallback() {
            @Override
            public void onSuccess(HttpResult result) {
                JSONObject json = null;
                try {
                    // Only a successful result is parsed, and a parse error is printed and still
                    // ends in onAnswer(null).
                    if (result.isSuccess()) {
                        json = JSON.parseObject(new String(result.getData(), "UTF-8"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                answer.onAnswer(json);
            }

            @Override
            public void onFailure(HttpResult result) {
                answer.onAnswer(null);
            }
        });
    }

    private static Map<String, String> pageParams(int page, int size) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        return params;
    }

    @Override
    public void addListener(StorePageListener listener) {
        // Adding the same listener twice keeps one entry, so it hears each answer once.
        if (!pageListeners.contains(listener)) {
            pageListeners.add(listener);
        }
    }

    @Override
    public void removeListener(StorePageListener listener) {
        pageListeners.remove(listener);
    }

    @Override
    public void loadPage(final int page) {
        // Resets paging, so after page 0, loadMore asks for page 1. loadingMore is cleared so a
        // loadMore still in flight does not block the new sequence, and the generation check later
        // discards its answer.
        nextPage = page + 1;
        noMore = false;
        storeGeneration++;
        loadingMore = false;
        loadedSex = UserPrefs.getSelectedSex();
        // The answer to this first page never sets noMore, even when it has no cards.
        call("store_page", pageParams(page, 3), json -> {
            StorePageBean bean = json == null ? null : json.toJavaObject(StorePageBean.class);
            for (StorePageListener listener : pageListeners) {
                if (bean == null) {
                    listener.onPageError("store page failed");
                } else {
                    listener.onPageLoaded(bean, page);
                }
            }
        });
    }

    @Override
    public void loadMore() {
        if (loadingMore || noMore) {
            return;
        }
        loadingMore = true;
        // page and generation are captured now because nextPage and storeGeneration can change
        // before the answer arrives.
        final int page = nextPage;
        final int generation = storeGeneration;
        call("store_page", pageParams(page, 3), json -> {
            // For example, a request sent at generation 2 whose answer arrives at 3 is dropped,
            // leaving loadingMore and nextPage as loadPage reset them.
            if (generation != storeGeneration) {
                return;
            }
            loadingMore = false;
            StorePageBean bean = json == null ? null : json.toJavaObject(StorePageBean.class);
            // A failed request leaves nextPage unchanged, so the next loadMore asks for the same
            // page again.
            if (bean != null) {
                nextPage = page + 1;
                // A missing or empty card list marks the end, and listeners still get that empty
                // page through onMorePageLoaded.
                noMore = bean.getData() == null || bean.getData().isEmpty();
            }
            for (StorePageListener listener : pageListeners) {
                if (bean == null) {
                    listener.onMorePageError("store page failed");
                } else {
                    listener.onMorePageLoaded(bean, page);
                }
            }
        });
    }

    /** A store shown again after the sex was changed elsewhere starts over for the new sex. */
    @Override
    public void resume(Activity activity) {
        // This only tells listeners onPageStarted(0) and loads nothing itself. Updating loadedSex
        // first means each sex change is signalled once.
        if (loadedSex != 0 && loadedSex != UserPrefs.getSelectedSex()) {
            loadedSex = UserPrefs.getSelectedSex();
            for (StorePageListener listener : pageListeners) {
                listener.onPageStarted(0);
            }
        }
    }

    @Override
    public void addListener(PageLoadListener listener) {
        if (!changeListeners.contains(listener)) {
            changeListeners.add(listener);
        }
    }

    @Override
    public void removeListener(PageLoadListener listener) {
        changeListeners.remove(listener);
    }

    /** Each change of a card asks for its next batch of books. */
    @Override
    public void requestChange(int tagid, final int type, final int position, String tagname) {
        Integer count = changeCount.get(tagid);
        // A tag's first change sends batch 1, the next sends 2, and so on; e.g. tag 7 changed
        // three times sends 1, 2, 3.
        int batch = count == null ? 1 : count + 1;
        changeCount.put(tagid, batch);
        Map<String, String> params = new HashMap<>();
        params.put("tagid", String.valueOf(tagid));
        params.put("type", String.valueOf(type));
        // The request's position is the batch number, while the caller's position only goes back
        // to listeners.
        params.put("position", String.valueOf(batch));
        call("store_change", params, json -> {
            // An answer without a data array counts as a failure.
            List<StorePageInfo> data = json == null || json.getJSONArray("data") == null ? null
                    : json.getJSONArray("data").toJavaList(StorePageInfo.class);
            for (PageLoadListener listener : changeListeners) {
                if (data == null) {
                    listener.onPageError("change failed");
                } else {
                    listener.onPageLoaded(data, position, type);
                }
            }
        });
    }

    @Override
    public void addListener(PageListener listener) {
        if (!featuredListeners.contains(listener)) {
            featuredListeners.add(listener);
        }
    }

    @Override
    public void removeListener(PageListener listener) {
        featuredListeners.remove(listener);
    }

    /** The featured page of a channel is the whole store page of that sex. */
    @Override
    public void loadPage(final int channel, Context context) {
        // Page 0 with size 20, with the channel as sex, so call does not add the chosen sex.
        Map<String, String> params = pageParams(0, 20);
        params.put("sex", String.valueOf(channel));
        call("store_page", params, json -> {
            StorePageBean bean = json == null ? null : json.toJavaObject(StorePageBean.class);
            for (PageListener listener : featuredListeners) {
                // Channel 1 goes to the boy callbacks, and any other value goes to the girl
                // callbacks.
                if (channel == 1) {
                    if (bean == null) listener.onBoyPageFailed("featured failed");
                    else listener.onBoyPageLoaded(bean);
                } else if (bean == null) {
                    listener.onGirlPageFailed("featured failed");
                } else {
                    listener.onGirlPageLoaded(bean);
                }
            }
        });
    }

    /** A book list of a subject: a topic's books, or a kind of books ("finish") by category. */
    public void loadBookList(String bookType, int subjectId, final BookListCallback callback) {
        Map<String, String> params = new HashMap<>();
        // A null book type is sent as an empty string.
        params.put("book_type", bookType == null ? "" : bookType);
        params.put("subject_id", String.valueOf(subjectId));
        call("book_list", params, json -> callback.onBookList(json == null ? null : json.toJavaObject(StorePageBean.class)));
    }
}
