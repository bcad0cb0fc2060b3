/*
 * Shows one list of store cards for a subject. start packs the book type, title and subject id
 * into the intent, and initViews reads them back and builds a StorePageListAdapter from them. It
 * then asks the book-store service for the list. The same load runs on open and on every
 * pull-to-refresh. The callback stops the refresh spinner, then either fills the adapter or, when
 * nothing came and nothing is shown yet, switches to the empty state.
 */
package com.zalrinex.bookreader.main.store.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.base.CommonActivity;
import com.zalrinex.bookreader.bean.storebean.StorePageBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.bookstore.impl.BookStoreServiceImpl;
import com.zalrinex.bookreader.core.bookstore.intf.BookStoreService;
import com.zalrinex.bookreader.main.store.adapter.StorePageListAdapter;
import com.zalrinex.bookreader.util.CollectionUtil;

/**
 * A book list by subject, as the store's cards: a topic's books, or the finished books by
 * category. A pull loads it again.
 */
public class BestFavoriteActivity extends CommonActivity {

    private SmartRefreshLayout mSmartRefresh;
    private StorePageListAdapter adapter;
    private String bookType;
    private int subjectId;

    public static void start(Context context, String bookType, String title, int subjectId) {
        Intent intent = new Intent(context, BestFavoriteActivity.class);
        intent.putExtra("book_type", bookType);
        intent.putExtra("title", title);
        intent.putExtra("subject_id", subjectId);
        // A context that is not an activity has no task to put the page into, so the intent needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_best_favorite;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initViews() {
        bookType = getIntent().getStringExtra("book_type");
        subjectId = getIntent().getIntExtra("subject_id", 0);
        String title = getIntent().getStringExtra("title");
        centerText.setText(title == null ? "" : title);
        RecyclerView recycler = findViewById(R.id.best_favorite_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StorePageListAdapter(bookType);
        adapter.setParams(title, subjectId, bookType, "best_favorite");
        recycler.setAdapter(adapter);
        mSmartRefresh = findViewById(R.id.best_favorite_smartrefresh);
        // Only pull-to-refresh is enabled, because load takes no page argument and the list
        // arrives in one response.
        mSmartRefresh.setEnableLoadMore(false);
        mSmartRefresh.setOnRefreshListener(refreshLayout -> load());
        setViewState(1);
        load();
    }

    private void load() {
        BookStoreServiceImpl service = (BookStoreServiceImpl) CoreContext.getServices().getService(BookStoreService.class);
        service.loadBookList(bookType, subjectId, this::onBookList);
    }

    private void onBookList(StorePageBean bean) {
        // The response can arrive after the page has started closing; returning here keeps it from
        // touching that activity's views.
        if (isFinishing() || mSmartRefresh == null) {
            return;
        }
        mSmartRefresh.finishRefresh();
        if (bean == null || CollectionUtil.isEmpty(bean.getData())) {
            // An empty or failed reload keeps the rows already shown; the empty state appears only
            // when the list has never been filled.
            if (adapter.getItemCount() == 0) {
                setViewState(2);
            }
            return;
        }
        adapter.setPageItems(bean.getData());
        setViewState(3);
    }
}
