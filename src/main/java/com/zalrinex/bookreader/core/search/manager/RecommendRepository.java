package com.zalrinex.bookreader.core.search.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalrinex.bookreader.bean.searchBean.SearchBean;
import com.zalrinex.bookreader.bean.searchBean.SearchRecommondWordBean;
import com.zalrinex.bookreader.bean.searchBean.SearchResultRecommondBean;
import com.zalrinex.bookreader.bean.searchBean.SearchResultRecommondNewBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.bookstore.impl.BookStoreServiceImpl;
import com.zalrinex.bookreader.util.PrefsUtil;
import com.zalrinex.bookreader.util.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import obnerel.li.xlib.base.ObservableBase;

/**
 * The one source of hot words, recommended books (the search page's and book detail's), search
 * results and the search history. Every answer goes to all listeners. The history is kept in
 * preferences, oldest first, at most 10 words; folded, it is the newest 3.
 */
public class RecommendRepository extends ObservableBase<RecommendListener> {
    /** The position whose recommendations fill the page of a search without results. */
    public static final int SEARCH_EMPTY_POSITION = 52;
    private static final String HISTORY_PREFS = "search_history";
    private static final String HISTORY_KEY = "search_his_list";
    private static final int HISTORY_MAX = 10;
    private static final int HISTORY_FOLDED = 3;

    /** Each request of the hot words asks for the next batch. */
    private int wordsBatch;

    public void requestRecommendWords() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(wordsBatch++));
        request("hot_words", params, new Answer() {
            @Override
            void onAnswer(JSONObject json) {
                SearchRecommondWordBean bean = json.toJavaObject(SearchRecommondWordBean.class);
                notifyListeners(l -> l.onRecommendWords(bean));
            }

            @Override
            void onFailed(String msg) {
                notifyListeners(l -> l.onRequestFailed("hot_words", msg));
            }
        });
    }

    public void requestRecommendList() {
        request("recommend", new HashMap<>(), new Answer() {
            @Override
            void onAnswer(JSONObject json) {
                SearchResultRecommondNewBean bean = json.toJavaObject(SearchResultRecommondNewBean.class);
                notifyListeners(l -> l.onRecommendList(bean));
            }

            @Override
            void onFailed(String msg) {
                notifyListeners(l -> l.onLoadFailed("recommend", msg));
            }
        });
    }

    /** Recommended books for a position, near the given book when there is one. */
    public void requestRecommend(final int position, String bookId) {
        Map<String, String> params = new HashMap<>();
        params.put("position", String.valueOf(position));
        params.put("bookid", bookId == null ? "" : bookId);
        request("recommend", params, new Answer() {
            @Override
            void onAnswer(JSONObject json) {
                SearchResultRecommondBean bean = json.toJavaObject(SearchResultRecommondBean.class);
                notifyListeners(l -> l.onRecommendResult(bean, position));
            }

            @Override
            void onFailed(String msg) {
                notifyListeners(l -> l.onRequestFailed("recommend", msg));
            }
        });
    }

    /** One page (0-based) of the books matching the keyword; an empty first page also asks for picks. */
    public void search(final String keyword, final int page, String size) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("page", String.valueOf(page));
        params.put("size", size);
        request("search", params, new Answer() {
            @Override
            void onAnswer(JSONObject json) {
                SearchBean bean = json.toJavaObject(SearchBean.class);
                notifyListeners(l -> l.onSearchResult(bean, keyword));
                if (page == 0 && (bean.getData() == null || bean.getData().isEmpty())) {
                    requestRecommend(SEARCH_EMPTY_POSITION, "");
                }
            }

            @Override
            void onFailed(String msg) {
                notifyListeners(l -> l.onLoadFailed("search", msg));
            }
        });
    }

    public void searchByWord(String word, String page) {
        search(word, Integer.parseInt(page), "10");
    }

    /** Keeps the word as the newest; an older copy of it goes, and so does the oldest past 10. */
    public void addHistory(String word) {
        if (TextUtils.isEmpty(word)) {
            return;
        }
        List<String> history = getHistory(true);
        history.remove(word);
        history.add(word);
        while (history.size() > HISTORY_MAX) {
            history.remove(0);
        }
        saveHistory(history);
    }

    /** Removes the word at the stored index, or every word; returns what is left. */
    public List<String> removeHistory(int index, boolean removeAll) {
        List<String> history = getHistory(true);
        if (removeAll) {
            history.clear();
        } else if (index >= 0 && index < history.size()) {
            history.remove(index);
        }
        saveHistory(history);
        return history;
    }

    /** The stored words, oldest first: all of them, or folded only the newest 3. */
    public List<String> getHistory(boolean all) {
        String json = (String) PrefsUtil.get(CoreContext.getContext(), HISTORY_KEY, "", HISTORY_PREFS);
        List<String> history = TextUtils.isEmpty(json) ? new ArrayList<>() : new ArrayList<>(JSON.parseArray(json, String.class));
        if (!all && history.size() > HISTORY_FOLDED) {
            return new ArrayList<>(history.subList(history.size() - HISTORY_FOLDED, history.size()));
        }
        return history;
    }

    private void saveHistory(List<String> history) {
        PrefsUtil.put(CoreContext.getContext(), HISTORY_KEY, JSON.toJSONString(history), HISTORY_PREFS);
    }

    private void request(String name, Map<String, String> params, final Answer answer) {
        params.put("sex", String.valueOf(UserPrefs.getSelectedSex()));
        BookStoreServiceImpl.post(name, params, json -> {
            if (json == null) {
                answer.onFailed("no answer");
            } else {
                answer.onAnswer(json);
            }
        });
    }

    private abstract static class Answer {
        abstract void onAnswer(JSONObject json);

        abstract void onFailed(String msg);
    }
}
