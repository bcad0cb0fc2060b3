package com.zalrinex.bookreader.main.featured;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.BookExposureReporter;
import com.zalrinex.bookreader.base.BaseFragment;
import com.zalrinex.bookreader.bean.storebean.StorePageBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.dialogbook.ChangeListener;
import com.zalrinex.bookreader.core.dialogbook.DialogBookService;
import com.zalrinex.bookreader.core.store.page.PageListener;
import com.zalrinex.bookreader.core.store.page.PageLoader;
import com.zalrinex.bookreader.main.featured.adapter.FeaturedBookAdapter;
import com.zalrinex.bookreader.main.reader2.tracker.ReaderTracker;
import com.zalrinex.bookreader.util.CollectionUtil;
import com.zalrinex.bookreader.util.FooterHelper;
import com.zalrinex.bookreader.util.StringUtils;
import com.zalrinex.bookreader.util.ToastUtil;

import obnerel.li.log.LogUtil;

/**
 * Featured-books list for the girl channel. It is filled from PageLoader's girl-page callbacks,
 * and its rows are re-bound when DialogBookService reports a change.
 */
public class FeaturedBookFragmentGirl extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.featured_book_recycler)
    RecyclerView mFeaturedBookRecycler;
    @BindView(R.id.featured_book_smartrefresh)
    SmartRefreshLayout mSmartRefresh;

    /**
     * Starts at 1, so every request made with pageIndex + 1 asks for page 2.
     */
    private int pageIndex = 1;
    private PageLoader pageLoader;
    private FeaturedBookAdapter adapter;
    private DialogBookService dataChangeService;
    /**
     * Changes whose trigger is "feature" are ignored; any other trigger re-binds every row
     * currently in the adapter.
     */
    private ChangeListener dataChangeListener = new ChangeListener() {
        @Override
        public void onChanged(String changeTrigger, String changeBid) {

            if (adapter == null) {
                return;
            }

            if (!TextUtils.equals("feature", changeTrigger)) {
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            }
        }
    };
    private String topicId;
    private boolean topicIdReported;

    /**
     * Only creates the fragment; no data request is made here.
     */
    public static FeaturedBookFragmentGirl tryLoadData() {
        return new FeaturedBookFragmentGirl();
    }

    /**
     * Re-applies the topic id on every resume. Nothing is set until a page with data has arrived.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(topicId)) {
            ReaderTracker.getInstance().setExtraParams("topic_id=" + StringUtils.nullToEmpty(topicId), true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_featured_book;
    }

    @Override
    protected void initViews(View view) {

        noDataText.setText(getString(R.string.common_list_no_network));
        noDataTipText.setText(getString(R.string.list_no_data_text_loading));
        startLoadingAnimation();

        // The listener is added before any loadPage call so the first result reaches this
        // fragment; onDestroyView removes it.
        pageLoader = CoreContext.getServices().getService(PageLoader.class);
        pageLoader.addListener(pageListener);

        if (getActivity() != null) {
            // The layout manager is built from appContext, though it is only set when an activity
            // is attached.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(appContext);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mFeaturedBookRecycler.setLayoutManager(mLayoutManager);
        }
        adapter = new FeaturedBookAdapter();
        mFeaturedBookRecycler.setAdapter(adapter);
        FooterHelper.attachFooter(getActivity(), mSmartRefresh);
        mSmartRefresh.setOnLoadMoreListener(this::onRefresh);
        mSmartRefresh.setOnRefreshListener(this::onLoadMore);
        dataChangeService = CoreContext.getServices().getService(DialogBookService.class);
        dataChangeService.addListener(dataChangeListener);
    }


    /**
     * The bound view field is nulled when the binding is cleared, so a late callback returns here.
     */
    private void onRefresh(RefreshLayout refreshlayout) {
        if (null == mSmartRefresh) {
            return;
        }
        mSmartRefresh.setNoMoreData(true);
        mSmartRefresh.finishLoadMore(100);
    }


    private void onLoadMore(RefreshLayout refreshLayout) {
        // If no page has loaded yet, String.valueOf turns the null topicId into the text "null".
        BookExposureReporter.reportLoadMore(String.valueOf(topicId));
        if (pageLoader != null) {
            pageLoader.loadPage(pageIndex + 1, getContext());
        }
    }


    @Override
    protected void loadData() {
        if (pageLoader != null) {
            pageLoader.loadPage(pageIndex + 1, getContext());
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        if (!TextUtils.isEmpty(topicId)) {
            BookExposureReporter.reportTopicShow(String.valueOf(topicId));
        }
    }

    private PageListener pageListener = new PageListener() {
        /**
         * 完成数据接口
         */
        @Override
        public void onGirlPageLoaded(StorePageBean data) {
            super.onGirlPageLoaded(data);
            showContent();
            // An empty list keeps the current adapter rows and topic id.
            if (CollectionUtil.isEmpty(data.getData())) {
                if (mSmartRefresh != null) {
                    mSmartRefresh.finishRefresh();
                }
                return;
            }

            // The subject id becomes the topic id. topicIdReported limits this show report to once
            // per fragment instance, while onStart reports it again on each later start.
            topicId = String.valueOf(data.getSubjectid());
            adapter.setSourceInfo(data.getSubjectid(), "topic");
            ReaderTracker.getInstance().setExtraParams("topic_id=" + data.getSubjectid(), true);
            if (!topicIdReported) {
                BookExposureReporter.reportTopicShow(String.valueOf(topicId));
                topicIdReported = true;
            }
            adapter.setData(data.getData());

            // State 3 is the one showContent uses, and state 2 is the one showError uses.
            if (mSmartRefresh != null) {
                mSmartRefresh.finishRefresh();
                showState(3);
            } else {
                showState(2);
            }
        }

        @Override
        public void onGirlPageFailed(String msg) {
            super.onGirlPageFailed(msg);
            if (mSmartRefresh != null) {
                mSmartRefresh.finishRefresh();
            }
            showError();
            LogUtil.debug("test====", "00000" + msg);
        }
    };


    /**
     * Removes both listeners so their callbacks stop reaching this fragment once its views are
     * gone, and releases the adapter.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pageLoader != null) {
            pageLoader.removeListener(pageListener);
        }
        if (adapter != null) {
            adapter.release();
        }
        if (dataChangeService != null) {
            dataChangeService.removeListener(dataChangeListener);
        }
    }

    public void startLoadingAnimation() {
        showState(1);
    }

    public void showContent() {
        showState(3);
    }

    public void showError() {
        showState(2);
        if (getActivity() != null) {
            ToastUtil.show(getActivity(), getString(R.string.network_connection_error));
        }
    }

    /**
     * A tap on base_rl retries only while noDataText is visible, so taps over loaded content do
     * nothing.
     */
    @Override
    @OnClick({R.id.base_rl})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.base_rl:
                if (pageLoader != null && noDataText != null && noDataText.getVisibility() == View.VISIBLE) {
                    startLoadingAnimation();
                    if (pageLoader != null) {
                        pageLoader.loadPage(pageIndex + 1, getContext());
                    }
                }
                break;
            default:
                break;
        }
    }
}
