/*
 * Pages through a list of books in one of two modes, chosen by the start overload used. With a tag
 * it lists the books under that keyword; otherwise it lists a store card's books, identified by
 * tagid and type. Both modes feed load(next), which asks StopImgDataManager for page next. On page
 * 0 the callback replaces the adapter's rows; on later pages it appends them. The field page holds
 * the last page that loaded, so load-more asks for page + 1 and a pull asks for 0 again.
 */
package com.zalrinex.bookreader.main.store.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.TagPageTracker;
import com.zalrinex.bookreader.bean.stopimgdetailbean.StopImgDetailListBean;
import com.zalrinex.bookreader.base.CommonActivity;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.topic.data.StopImgDataCallback;
import com.zalrinex.bookreader.core.topic.data.StopImgDataManager;
import com.zalrinex.bookreader.main.store.adapter.BrowseMoreBooksAdapter;
import com.zalrinex.bookreader.util.CollectionUtil;
import com.zalrinex.bookreader.util.FooterHelper;

/**
 * The whole list behind a keyword tag (a book's detail) or behind a store card's "more", ten books
 * a page: a pull starts over, the end of the list loads the next page.
 */
public class BrowseMoreBooksActivity extends CommonActivity {

    private SmartRefreshLayout mSmartRefresh;
    private BrowseMoreBooksAdapter adapter;
    private String tag;
    private int tagid;
    private int type;
    private int page;

    /** The books that carry a keyword tag. */
    public static void start(Context context, String tag, String from) {
        Intent intent = new Intent(context, BrowseMoreBooksActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("from", from);
        launch(context, intent);
    }

    /** The whole list of a store card. */
    public static void start(Context context, String title, int tagid, int type) {
        Intent intent = new Intent(context, BrowseMoreBooksActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("tagid", tagid);
        intent.putExtra("type", type);
        launch(context, intent);
    }

    /**
     * Without an activity context the intent needs FLAG_ACTIVITY_NEW_TASK to start.
     */
    private static void launch(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browse_more_books;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initViews() {
        tag = getIntent().getStringExtra("tag");
        tagid = getIntent().getIntExtra("tagid", 0);
        type = getIntent().getIntExtra("type", 0);
        RecyclerView recycler = findViewById(R.id.browse_more_books_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BrowseMoreBooksAdapter();
        // The tag decides the mode. The tag overload leaves tagid and type at their default 0, and
        // the card overload leaves tag null.
        if (tag != null) {
            adapter.setTagName(tag);
            adapter.setSourceInfo(tag, getIntent().getStringExtra("from"));
            centerText.setText(tag);
            TagPageTracker.trackShow(getIntent().getStringExtra("from"), tag);
        } else {
            // For a card, the source info is the tag id and the type as strings: tagid 12 and type
            // 9 give "12" and "9".
            adapter.setSourceInfo(String.valueOf(tagid), String.valueOf(type));
            centerText.setText(getIntent().getStringExtra("title"));
        }
        recycler.setAdapter(adapter);
        mSmartRefresh = findViewById(R.id.browse_more_books_smartrefresh);
        FooterHelper.attachFooter(this, mSmartRefresh);
        mSmartRefresh.setOnRefreshListener(refreshLayout -> load(0));
        // page is read when the pull happens, so after pages 0 and 1 have loaded the next request
        // is for page 2.
        mSmartRefresh.setOnLoadMoreListener(refreshLayout -> load(page + 1));
        setViewState(1);
        load(0);
    }

    private void load(final int next) {
        StopImgDataManager manager = CoreContext.getServices().getService(StopImgDataManager.class);
        manager.loadBooks(tag, tagid, type, next, new StopImgDataCallback() {
            @Override
            public void onDataLoaded(StopImgDetailListBean data) {
                if (mSmartRefresh == null || isFinishing()) {
                    return;
                }
                // Both finish calls run because the same callback serves a refresh and a
                // load-more.
                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadMore();
                // page advances only when data arrives, so a failed load-more asks for the same
                // page next time.
                page = next;
                if (next == 0) {
                    adapter.setItems(data.getData());
                    setViewState(adapter.getItemCount() > 0 ? 3 : 2);
                } else {
                    adapter.appendItems(data.getData());
                }
                // An empty page marks the end, which stops further load-more; a non-empty page
                // clears an earlier end mark.
                mSmartRefresh.setNoMoreData(CollectionUtil.isEmpty(data.getData()));
            }

            @Override
            public void onLoadFailed(String msg) {
                if (mSmartRefresh == null || isFinishing()) {
                    return;
                }
                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadMore();
                // A failed load keeps the rows already shown; only an empty list switches to the
                // empty state.
                if (adapter.getItemCount() == 0) {
                    setViewState(2);
                }
            }
        });
    }
}
