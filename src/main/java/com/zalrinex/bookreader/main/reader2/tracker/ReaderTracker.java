/*
 * Records the chain of pages a reader came through as one string in a shared-preferences file,
 * through a single shared instance. Every public recording method forwards to recordLineSource,
 * which either starts the chain again or appends to it.
 */
package com.zalrinex.bookreader.main.reader2.tracker;

import android.text.TextUtils;

import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.util.PrefsUtil;

public class ReaderTracker {

    /**
     * The holder class is initialised on the first getInstance call, and that creates the single
     * instance.
     */
    private static class Holder {
        private static final ReaderTracker INSTANCE = new ReaderTracker();
    }

    public static ReaderTracker getInstance() {
        return ReaderTracker.Holder.INSTANCE;
    }

    protected ReaderTracker() {
    }

    public void recordLineSource(String pageName, boolean isClear) {
        // Clearing empties the whole preference file, not only this key, before the new chain
        // starts with pageName.
        if (isClear) {
            PrefsUtil.clear(CoreContext.getContext(), "bobo_book_line_source");
            PrefsUtil.put(CoreContext.getContext(), "line_source_point", pageName, "bobo_book_line_source");
        } else {
            String preSource = (String) PrefsUtil.get(CoreContext.getContext(), "line_source_point", "", "bobo_book_line_source");
            // Pages are joined with '&': after 'home' and then 'detail', the stored value is
            // 'home&detail'.
            PrefsUtil.put(CoreContext.getContext(), "line_source_point", TextUtils.isEmpty(preSource) ? pageName : preSource + "&" + pageName, "bobo_book_line_source");
        }
    }

    /** The names the other screens use for {@link #recordLineSource}. */
    public void setTabSelected(String pageName, boolean isClear) {
        recordLineSource(pageName, isClear);
    }

    public void record(String pageName, boolean isClear) {
        recordLineSource(pageName, isClear);
    }

    public void track(String pageName, boolean isClear) {
        recordLineSource(pageName, isClear);
    }

    public void setExtraParams(String pageName, boolean isClear) {
        recordLineSource(pageName, isClear);
    }

    public void setEntrance(String pageName, boolean isClear) {
        recordLineSource(pageName, isClear);
    }

    public void setReadSource(String pageName, boolean isClear) {
        recordLineSource(pageName, isClear);
    }

    public void trackEnter(String pageName, boolean isClear) {
        recordLineSource(pageName, isClear);
    }
}
