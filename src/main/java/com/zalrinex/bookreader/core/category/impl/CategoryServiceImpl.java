/*
 * Fetches the category list for a sex and one page of a category's books, both through
 * BookStoreServiceImpl.post. Each answer is converted to its bean type, or null on failure.
 * Category lists go to every registered callback. Class books go only to the listener passed with
 * that request.
 */
package com.zalrinex.bookreader.core.category.impl;

import android.content.Context;

import com.zalrinex.bookreader.bean.ClassifyBean;
import com.zalrinex.bookreader.bean.storebean.ClassBooksBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.bookstore.impl.BookStoreServiceImpl;
import com.zalrinex.bookreader.core.category.intf.CategoryService;
import com.zalrinex.bookreader.core.classify.api.ClassifyListCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;


/** What {@code CoreContext} binds to {@link CategoryService}: the categories and their books from the server. */
public class CategoryServiceImpl implements CategoryService {
    /**
     * Copy-on-write, so a callback can remove itself while answers are being handed out.
     */
    private final List<ClassifyListCallback> callbacks = new CopyOnWriteArrayList<>();

    private interface Answer<T> {
        /** bean: the parsed answer, null when the request failed. */
        void on(T bean);
    }

    @Override
    public void loadClassify(final int sex, Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("sex", String.valueOf(sex));
        // Each callback gets the requested sex with either outcome, so answers from overlapping
        // loads for different sexes can be told apart.
        request("classify", params, ClassifyBean.class, bean -> {
            for (ClassifyListCallback callback : callbacks) {
                if (bean == null) {
                    callback.onLoadFailed(sex);
                } else {
                    callback.onLoadSuccess(bean, sex);
                }
            }
        });
    }

    @Override
    public void loadClassBooks(int classId, String sort, final int page, int size, final ClassBooksListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("classid", String.valueOf(classId));
        params.put("sort", sort);
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        // The page asked for is passed back with the bean, which is null on failure.
        request("class_books", params, ClassBooksBean.class, bean -> listener.onClassBooks(bean, page));
    }

    private <T> void request(String name, Map<String, String> params, final Class<T> type, final Answer<T> answer) {
        // post is used rather than call, so only the params set here are sent and no sex is added
        // from UserPrefs.
        BookStoreServiceImpl.post(name, params, json -> answer.on(json == null ? null : json.toJavaObject(type)));
    }

    @Override
    public void addCallback(ClassifyListCallback callback) {
        // Null and duplicate callbacks are ignored.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public void removeCallback(ClassifyListCallback callback) {
        callbacks.remove(callback);
    }
}
