package com.zalrinex.bookreader.core.topic.data;

import com.zalrinex.bookreader.bean.stopimgdetailbean.StopImgDetailListBean;
import com.zalrinex.bookreader.core.bookstore.impl.BookStoreServiceImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Book lists of the store's topics and tags: a topic's books go to every registered callback; a
 * tag's or a card's full list, a page at a time, to the callback that asked.
 */
public class StopImgDataManager {

    private final List<StopImgDataCallback> callbacks = new CopyOnWriteArrayList<>();

    public void register(StopImgDataCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregister(StopImgDataCallback callback) {
        callbacks.remove(callback);
    }

    public void loadData(int subjectId) {
        Map<String, String> params = new HashMap<>();
        params.put("subject_id", String.valueOf(subjectId));
        BookStoreServiceImpl.call("topic_detail", params, json -> {
            StopImgDetailListBean bean = json == null ? null : json.toJavaObject(StopImgDetailListBean.class);
            for (StopImgDataCallback callback : callbacks) {
                if (bean == null) {
                    callback.onLoadFailed("topic failed");
                } else {
                    callback.onDataLoaded(bean);
                }
            }
        });
    }

    /** With a tag, the books that carry it; else the books of the store card tagid of that type. */
    public void loadBooks(String tag, int tagid, int type, int page, final StopImgDataCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("tag", tag == null ? "" : tag);
        params.put("tagid", String.valueOf(tagid));
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));
        params.put("size", "10");
        BookStoreServiceImpl.call("more_books", params, json -> {
            StopImgDetailListBean bean = json == null ? null : json.toJavaObject(StopImgDetailListBean.class);
            if (bean == null) {
                callback.onLoadFailed("list failed");
            } else {
                callback.onDataLoaded(bean);
            }
        });
    }
}
