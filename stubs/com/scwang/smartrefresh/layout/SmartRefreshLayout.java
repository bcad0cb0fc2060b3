package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout (the library is not served): hosts one content view, keeps the refreshing,
 * loading-more and no-more-data state and calls the refresh and load-more listeners. A pull down on the content
 * at its top starts a refresh; a scroll to the end of a RecyclerView content, or a pull up at the content's end,
 * loads more when enabled. A spinner at the top shows a refresh; the footer, if set, shows loading or no more data.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final ProgressBar header;
    private ClassicsFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private boolean enableLoadMore = true;
    private boolean autoLoadMore = true;
    private boolean loadMoreWhenNotFull = true;
    private float downY;

    private final RecyclerView.OnScrollListener endListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && autoLoadMore && !recyclerView.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new ProgressBar(context);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(dp(32), dp(32), Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View content = content();
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).removeOnScrollListener(endListener);
            ((RecyclerView) content).addOnScrollListener(endListener);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        View content = content();
        if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || content == null || refreshing || loading) {
            return false;
        }
        float dy = ev.getY() - downY;
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        return dy > slop && !content.canScrollVertically(-1) || dy < -slop && !content.canScrollVertically(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) {
            return false;
        }
        float dy = ev.getY() - downY;
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            content.setTranslationY(dy / 2);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            content.setTranslationY(0);
            if (action == MotionEvent.ACTION_UP && dy > dp(60)) {
                autoRefresh();
            } else if (action == MotionEvent.ACTION_UP && dy < -dp(60)
                    && (loadMoreWhenNotFull || content.canScrollVertically(-1))) {
                startLoadMore();
            }
        }
        return true;
    }

    private void startLoadMore() {
        if (!enableLoadMore || noMoreData || loading || refreshing || loadMoreListener == null) {
            return;
        }
        loading = true;
        showFooter();
        loadMoreListener.onLoadMore(this);
    }

    private void showFooter() {
        if (footer != null) {
            footer.showState(loading, noMoreData && enableLoadMore);
            footer.bringToFront();
        }
    }

    /** Starts a refresh and calls the refresh listener; false while a refresh or load runs. */
    public boolean autoRefresh() {
        if (refreshing || loading) {
            return false;
        }
        refreshing = true;
        header.setVisibility(VISIBLE);
        header.bringToFront();
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void finishRefresh() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    /** finishRefresh after the given delay in ms. */
    public void finishRefresh(int delayed) {
        if (delayed <= 0) {
            finishRefresh();
        } else {
            postDelayed(this::finishRefresh, delayed);
        }
    }

    public void finishLoadMore() {
        loading = false;
        showFooter();
    }

    /** finishLoadMore after the given delay in ms. */
    public void finishLoadMore(int delayed) {
        if (delayed <= 0) {
            finishLoadMore();
        } else {
            postDelayed(this::finishLoadMore, delayed);
        }
    }

    /** While set, no load-more starts and the footer shows its no-more text. */
    public void setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        showFooter();
    }

    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
        showFooter();
    }

    /** Load more when a RecyclerView content is scrolled to its end. */
    public void setEnableAutoLoadMore(boolean enable) {
        autoLoadMore = enable;
    }

    /** A pull up loads more even when the content does not fill the layout. */
    public void setEnableLoadMoreWhenContentNotFull(boolean enable) {
        loadMoreWhenNotFull = enable;
    }

    public void setRefreshFooter(ClassicsFooter newFooter) {
        if (footer != null) {
            removeView(footer);
        }
        footer = newFooter;
        addView(newFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        showFooter();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
