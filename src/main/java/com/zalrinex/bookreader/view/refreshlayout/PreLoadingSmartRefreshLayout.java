package com.zalrinex.bookreader.view.refreshlayout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * A refresh layout that asks for the next page before the end shows: once a downward scroll of its
 * list brings the last visible row within five rows of the end, the preloading listener runs.
 */
public class PreLoadingSmartRefreshLayout extends SmartRefreshLayout {

    private Runnable preLoadingListener;

    public PreLoadingSmartRefreshLayout(Context context) {
        super(context);
    }

    public PreLoadingSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPreLoadingListener(Runnable listener) {
        this.preLoadingListener = listener;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy <= 0 || preLoadingListener == null || !(view.getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                if (manager.findLastVisibleItemPosition() >= manager.getItemCount() - 5) {
                    preLoadingListener.run();
                }
            }
        });
    }
}
