package com.zalrinex.bookreader.view.refreshlayout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * A SmartRefreshLayout that asks for the next page before the list's end shows: once the last
 * visible row of its RecyclerView comes within PRELOAD_ROWS of the end, or when a laid out list
 * does not fill the screen, it calls the pre-loading listener.
 */
public class PreLoadingSmartRefreshLayout extends SmartRefreshLayout {
    private static final int PRELOAD_ROWS = 3;
    private PreLoadingListener preLoadingListener;

    public interface PreLoadingListener {
        void onPreLoading();
    }

    public PreLoadingSmartRefreshLayout(Context context) {
        super(context);
    }

    public PreLoadingSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPreLoadingListener(PreLoadingListener listener) {
        preLoadingListener = listener;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (preLoadingListener == null || !(rv.getLayoutManager() instanceof LinearLayoutManager)
                        || rv.getAdapter() == null || rv.getAdapter().getItemCount() == 0) {
                    return;
                }
                int last = ((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition();
                if (last >= rv.getAdapter().getItemCount() - PRELOAD_ROWS) {
                    preLoadingListener.onPreLoading();
                }
            }
        });
    }
}
