package com.zalrinex.bookreader.core.category.intf;

import com.zalrinex.bookreader.bean.storebean.ClassBooksBean;
import com.zalrinex.bookreader.core.classify.api.ClassifyPresenter;

/** The key under which {@code CoreContext} binds this service. */
public interface CategoryService extends ClassifyPresenter {

    /**
     * One page (0-based) of a category's books, sorted by sort (QB all, RM hot, ZX new, WJ
     * finished only); the listener gets null when the request fails.
     */
    void loadClassBooks(int classId, String sort, int page, int size, ClassBooksListener listener);

    interface ClassBooksListener {
        void onClassBooks(ClassBooksBean bean, int page);
    }
}
