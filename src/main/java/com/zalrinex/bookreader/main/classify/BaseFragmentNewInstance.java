/*
 * Shows one sort of a category's books as a paged list, fetched through CategoryService. The first
 * load, a pull to refresh and a load-more all go through load, which tags each request with a
 * generation number, and onBooks fills or extends the adapter and records the page reached and
 * whether more pages exist. Preloading and the load-more footer ask for page + 1 only while
 * nothing is loading and the last page was full. A generation bumped by every page-0 load lets a
 * refresh make the answer to any older request be dropped.
 */
package com.zalrinex.bookreader.main.classify;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.CategoryStats;
import com.zalrinex.bookreader.base.BaseFragment;
import com.zalrinex.bookreader.bean.storebean.ClassBooksBean;
import com.zalrinex.bookreader.bean.storebean.StorePageBookInfo;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.category.intf.CategoryService;
import com.zalrinex.bookreader.main.classify.adapter.ClassifyBooksAdapter;
import com.zalrinex.bookreader.main.store.activity.BookDetailActivity;
import com.zalrinex.bookreader.util.FooterHelper;
import com.zalrinex.bookreader.view.refreshlayout.PreLoadingSmartRefreshLayout;

/**
 * One tab of a category's book list: the category's books in one sort (QB all, RM hot, ZX new,
 * WJ finished), a page at a time as the list nears its end; a pull reloads from the first page.
 */
public class BaseFragmentNewInstance extends BaseFragment {
    /**
     * A page shorter than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 10;

    private PreLoadingSmartRefreshLayout refreshLayout;
    private ClassifyBooksAdapter adapter;
    private int classId;
    private String sort;
    /**
     * Index of the last page that arrived with data; it is only set in onBooks, so a failed page
     * is asked for again next time.
     */
    private int page;
    private boolean loading;
    private boolean noMore;
    /**
     * Bumped by every page-0 load; an answer whose captured value differs is ignored, so a refresh
     * outranks a load-more still in flight.
     */
    private int loadGeneration;

    /**
     * All three values travel as strings; class_id must parse as an int in initViews, or
     * Integer.parseInt throws.
     */
    public static Fragment newInstance(String classId, String sort, String className) {
        BaseFragmentNewInstance fragment = new BaseFragmentNewInstance();
        Bundle bundle = new Bundle();
        bundle.putString("class_id", classId);
        bundle.putString("sort", sort);
        bundle.putString("class_name", className);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify_book_list;
    }

    @Override
    protected void initViews(View root) {
        // A missing or non-numeric class_id throws NumberFormatException here.
        classId = Integer.parseInt(getArguments().getString("class_id"));
        sort = getArguments().getString("sort");
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        adapter = new ClassifyBooksAdapter(this::onBookClick);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        FooterHelper.attachFooter(getActivity(), refreshLayout);
        refreshLayout.setRecyclerView(recyclerView);
        // Preloading and the load-more footer share loadMore, whose guard keeps them from asking
        // for the same page twice.
        refreshLayout.setPreLoadingListener(this::loadMore);
        refreshLayout.setOnLoadMoreListener(layout -> loadMore());
        refreshLayout.setOnRefreshListener(layout -> load(0));
        // State 1 stays until the first answer; onBooks switches to 3 on data, or to 2 when page 0
        // comes back empty.
        showState(1);
    }

    @Override
    protected void loadData() {
        load(0);
    }

    /**
     * Example: the first load bumps the generation from 0 to 1 and a load-more captures 1; if a
     * pull then bumps it to 2 before that page answers, the load-more answer is dropped.
     */
    private void load(int pageIndex) {
        if (pageIndex == 0) {
            loadGeneration++;
        }
        final int generation = loadGeneration;
        loading = true;
        CoreContext.getServices().getService(CategoryService.class).loadClassBooks(classId, sort, pageIndex, PAGE_SIZE, (bean, index) -> {
            if (generation == loadGeneration) {
                onBooks(bean, index);
            }
        });
    }

    private void loadMore() {
        if (!loading && !noMore) {
            load(page + 1);
        }
    }

    /**
     * Clears loading before the view check, so paging is not left blocked after the view was
     * destroyed. Both refresh and load-more indicators are finished whichever one started the
     * request. Example: a page of 10 books leaves noMore false; a page of 7 sets it true and the
     * footer shows no more data.
     */
    private void onBooks(ClassBooksBean bean, int pageIndex) {
        loading = false;
        // refreshLayout is nulled in onDestroyView, so answers arriving after the view is gone
        // stop here.
        if (refreshLayout == null || !isAdded()) {
            return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (bean == null || bean.getData() == null) {
            // A failed later page keeps the list as it is; only a failed first page switches
            // state.
            if (pageIndex == 0) {
                showState(2);
            }
            return;
        }
        showState(3);
        if (pageIndex == 0) {
            adapter.setBooks(bean.getData());
        } else {
            adapter.appendBooks(bean.getData());
        }
        page = pageIndex;
        noMore = bean.getData().size() < PAGE_SIZE;
        refreshLayout.setNoMoreData(noMore);
    }

    /**
     * Stats get an empty sub-category and the sort code itself as the filter label.
     */
    private void onBookClick(View view, int position, StorePageBookInfo book) {
        CategoryStats.reportBookClick(String.valueOf(book.getBookid()), String.valueOf(position), String.valueOf(classId), "", sort);
        BookDetailActivity.launch(getContext(), String.valueOf(book.getBookid()), book.getTitle(), "classify", "", "",
                String.valueOf(classId), "");
    }

    @Override
    public void onDestroyView() {
        // Nulling this is what lets onBooks detect a destroyed view.
        refreshLayout = null;
        super.onDestroyView();
    }
}
