/*
 * Reads the store list's layout manager and shows the back-to-top guide toast.
 */
package com.zalrinex.bookreader.core.store.api;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.util.StoreGuidePrefs;
import com.zalrinex.bookreader.util.ToastUtil;

/** The store list's layout manager, and the one-time guide that a tab tap goes back to the top. */
public class RecyclerLayoutHelper {

    public LinearLayoutManager getLinearLayoutManager(RecyclerView recyclerView) {
        // Gives null when there is no view, no layout manager, or a layout manager that is not
        // linear.
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            return (LinearLayoutManager) recyclerView.getLayoutManager();
        }
        return null;
    }

    public void setBackTopVisible(boolean visible) {
        // Only a call that shows the button, and only while StoreGuidePrefs asks for the guide,
        // saves back-top value 1 and shows the toast.
        if (visible && StoreGuidePrefs.shouldShowGuide()) {
            StoreGuidePrefs.saveGuideBackTop(1);
            ToastUtil.show(CoreContext.getContext(), CoreContext.getContext().getString(R.string.store_back_top_guide));
        }
    }
}
