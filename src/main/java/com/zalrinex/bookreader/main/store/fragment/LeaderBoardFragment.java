/*
 * Shows one book ranking list for the channel passed to newInstance, with tabs for four rankings,
 * pull-to-refresh and paged loading. initViews reads the channel, picks a ranking from the host
 * activity's intent, sends the first request, then wires the tabs, the list and the refresh
 * layout. Every request goes through the shared StoreService, and results come back in
 * mRankListener, which drops results for other channels. mPage, mRankCode and mIsLoading are
 * shared by the request paths and the listener: each request reads them and each result or failure
 * updates them.
 */
package com.zalrinex.bookreader.main.store.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.MessageStats;
import com.zalrinex.bookreader.analytics.RankStats;
import com.zalrinex.bookreader.base.BaseFragment;
import com.zalrinex.bookreader.bean.storebean.RankBookListBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.store.service.StoreService;
import com.zalrinex.bookreader.core.store.service.StoreServiceCallback;
import com.zalrinex.bookreader.main.store.adapter.LeaderBoardAdapter;
import com.zalrinex.bookreader.util.FooterHelper;
import com.zalrinex.bookreader.util.StringUtils;
import com.zalrinex.bookreader.util.ToastUtil;
import com.zalrinex.bookreader.view.refreshlayout.PreLoadingSmartRefreshLayout;

public class LeaderBoardFragment extends BaseFragment {

    @BindView(R.id.leader_board_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.leader_board_most_welcome_rg)
    RadioGroup mRadioGroup;
    @BindView(R.id.leader_board_smartrefresh)
    PreLoadingSmartRefreshLayout mSmartRefresh;
    @BindView(R.id.leader_board_list_title_tv)
    TextView mTvListTitle;
    @BindView(R.id.iv_loading)
    ImageView mIvLoading;

    /**
     * Store service that sends rank requests and delivers results to registered listeners; set in
     * initViews, which must run before any request path.
     */
    private StoreService mPresenter;
    private String mRankCode;
    private String mRankTag;
    private LeaderBoardAdapter mAdapter;
    /**
     * Zero means the first page. tryLoadData raises it before asking for the next page, and a
     * failed later page lowers it again.
     */
    private int mPage = 0;
    /**
     * Blocks a second paged request until a result or failure for this channel clears it; only
     * tryLoadData sets it.
     */
    private boolean mIsLoading; // 是否正在加载中
    /**
     * Channel passed to the service and the adapter, and compared with each result's sex; stays 0
     * when no arguments were given.
     */
    private int mSex;

    /**
     * The channel goes into the fragment arguments, so the framework supplies it again when it
     * recreates the fragment.
     */
    public static LeaderBoardFragment newInstance(int sex) {
        LeaderBoardFragment fragment = new LeaderBoardFragment();
        Bundle args = new Bundle();
        args.putInt("sex", sex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_leader_board;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void initViews(View view) {

        if (getArguments() != null) {
            mSex = getArguments().getInt("sex");
        }

        // The tabs stay hidden until a first page loads for this channel.
        mRadioGroup.setVisibility(View.GONE);
        noDataImage.setImageResource(R.drawable.bg_no_net);
        noDataText.setText(getString(R.string.common_list_no_network));
        noDataTipText.setText(getString(R.string.list_no_data_text_loading));
        showState(1);
        mPresenter = CoreContext.getServices().serviceOf(StoreService.class);
        // Results for every channel arrive through this listener, so its handlers drop other
        // sexes. The listener is removed in onDestroy.
        mPresenter.addListener(mRankListener);
        // Default ranking, kept when there is no intent or its index is outside 0 to 3.
        mRankCode = "RQ";
        mRankTag = "pop";

        Intent intent;
        Activity activity = getActivity();
        if (activity == null) {
            intent = null;
        } else {
            intent = getActivity().getIntent();
        }
        if (intent != null) {
            int index = intent.getIntExtra("index", -1);
            String showType = intent.getStringExtra("show_type");
            int messageType = intent.getIntExtra("message_type", 2);
            String messageId = intent.getStringExtra("message_id");
            int pullNotifyType = intent.getIntExtra("pull_notify_type", 0);

            int lockCount = intent.getIntExtra("lock_count", 0);

            // Index maps to a tab: 0 is "RQ"/"pop", 1 is "WB"/"finish", 2 is "RS"/"hot", 3 is
            // "BS"/"soaring". For example, index 2 sets "RS" and "hot" and checks the hot search
            // tab.
            switch (index) {
                case 2:
                    mRankCode = "RS";
                    mRankTag = "hot";
                    // The tab change listener is only set further down, so these check calls send
                    // no extra request; only the request below is sent.
                    mRadioGroup.check(R.id.leader_board_hot_search_rb);
                    break;
                case 0:
                    mRankCode = "RQ";
                    mRankTag = "pop";
                    mRadioGroup.check(R.id.leader_board_most_welcome_rb);
                    break;
                case 3:
                    mRankCode = "BS";
                    mRankTag = "soaring";
                    mRadioGroup.check(R.id.leader_board_faster_up_rb);
                    break;
                case 1:
                    mRankCode = "WB";
                    mRankTag = "finish";
                    mRadioGroup.check(R.id.leader_board_finished_rb);
                    break;
                default:
                    break;
            }
            // 消息统计
            if (index != -1) {
                MessageStats.logMessageOpen("3",
                        "rank", StringUtils.nullToEmpty(mRankTag),
                        messageId, messageType, showType, pullNotifyType, lockCount);
            }
        }
        // First request, for page 0 of the chosen ranking; the rank code is passed in two argument
        // positions.
        mPresenter.requestRankList(mRankCode, "10", mPage, mRankCode, getActivity(), mSex);
        mRadioGroup.setOnCheckedChangeListener(this::onRankTabChanged);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(manager);
        mAdapter = new LeaderBoardAdapter(mSex);
        mRecycler.setAdapter(mAdapter);

        // The pre-loading callback and the load-more callback both go through tryLoadData, so the
        // mIsLoading guard covers both; a pull-to-refresh goes through onRefresh.
        FooterHelper.attachFooter(getActivity(), mSmartRefresh);
        mSmartRefresh.setEnableLoadMoreWhenContentNotFull(true);
        mSmartRefresh.setRecyclerView(mRecycler);
        mSmartRefresh.setPreLoadingListener(this::tryLoadData);
        mSmartRefresh.setOnLoadMoreListener(this::onLoadMore);
        mSmartRefresh.setOnRefreshListener(this::onRefresh);

        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mRecycler == null || mAdapter == null) {
                    return;
                }
                // 当前recyclerView的layoutManager可能不是LinearLayoutManager
                if (!(mRecycler.getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }

                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
                int lastItem = layoutManager.findLastVisibleItemPosition();
                // 距离底部8项以内, 就自动加载
                if (lastItem >= mAdapter.getItemCount() - 8) {
                    tryLoadData();
                }
            }
        });
    }

    /**
     * 排行榜Tab Check改变
     *
     * @param group RadioGroup
     */
    private void onRankTabChanged(RadioGroup group, int checkedId) {
        if (mSmartRefresh == null) {
            return;
        }
        mSmartRefresh.setNoMoreData(false);
        switch (checkedId) {
            case R.id.leader_board_hot_search_rb:
                mRankCode = "RS";
                mRankTag = "hot";
                startLoadingAnimation();
                RankStats.logRank(mRankTag);
                break;
            case R.id.leader_board_most_welcome_rb:
                mRankCode = "RQ";
                mRankTag = "pop";
                startLoadingAnimation();
                RankStats.logRank(mRankTag);
                break;
            case R.id.leader_board_faster_up_rb:
                mRankCode = "BS";
                mRankTag = "soaring";
                RankStats.logRank(mRankTag);
                startLoadingAnimation();
                break;
            case R.id.leader_board_finished_rb:
                mRankCode = "WB";
                mRankTag = "finish";
                startLoadingAnimation();
                RankStats.logRank(mRankTag);
                break;
            default:
                break;
        }
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        tryLoadData();
    }

    /**
     * Restarts the current ranking at page 0. It leaves mIsLoading alone, so a paged load still in
     * progress keeps blocking tryLoadData.
     */
    private void onRefresh(RefreshLayout refreshLayout) {

        RankStats.logRankRefresh(StringUtils.nullToEmpty(mRankTag));
        mPage = 0;
        mPresenter.requestRankList(mRankCode, "10", mPage, mRankCode, getActivity(), mSex);
    }

    /**
     * The page is raised before the request. For example, mPage 2 becomes 3 and page 3 is asked
     * for; if that fails, the failure handler puts it back to 2.
     */
    private void tryLoadData() {

        if (mIsLoading) {
            return;
        }

        mIsLoading = true;
        mPage++;
        mPresenter.requestRankList(mRankCode, "10", mPage, mRankCode, getActivity(), mSex);
    }

    /**
     * Reloads page 0 for the current code and tells the service which tag is selected.
     */
    private void startLoadingAnimation() {
        mPage = 0;
        mPresenter.requestRankList(mRankCode, "10", mPage, mRankCode, getActivity(), mSex);

        mPresenter.selectRankTag(mRankTag);
    }

    /**
     * Left empty because initViews already sends the first request.
     */
    @Override
    protected void loadData() {

    }

    /**
     * Only base_rl reloads page 0 of the current ranking. leader_board_left_empty_fl is bound too
     * but hits the default branch.
     */
    @OnClick({R.id.base_rl, R.id.leader_board_left_empty_fl})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.base_rl:
                showState(1);
                mPage = 0;
                mPresenter.requestRankList(mRankCode, "10", mPage, mRankCode, getActivity(), mSex);
                break;
            default:
                break;
        }
    }

    /**
     * One listener object, added in initViews and removed in onDestroy, so the same instance must
     * be used for both calls.
     */
    private StoreServiceCallback mRankListener = new StoreServiceCallback() {

        @Override
        public void onRankListLoaded(RankBookListBean bean, int sex) {
            super.onRankListLoaded(bean, sex);
            // 只处理当前频道的结果
            if (mSex != sex) {
                return;
            }
            mIsLoading = false;

            if (mRadioGroup != null) {
                mRadioGroup.setVisibility(View.VISIBLE);
            }
            if (mIvLoading != null) {
                mIvLoading.setVisibility(View.GONE);
            }

            if (mSmartRefresh == null) {
                return;
            }
            mSmartRefresh.setNoMoreData(false);
            mSmartRefresh.setEnableAutoLoadMore(true);
            mSmartRefresh.setEnableLoadMore(true);
            if (mAdapter != null) {
                mAdapter.updateLoadMoreFooter(true);
            }
            // A null bean or null data, or an empty later page, leaves the adapter untouched and
            // ends the list. Unlike a failure, it does not step mPage back.
            if (bean == null || bean.getData() == null || mPage > 0 && bean.getData().isEmpty()) {
                // An empty page 0 only ends the refresh spinner. An empty later page also marks
                // the list as having no more data.
                if (mPage == 0) {
                    mSmartRefresh.finishRefresh();
                } else {
                    mSmartRefresh.finishLoadMore();
                    mSmartRefresh.setNoMoreData(true);
                }
                return;
            }

            // Page 0 scrolls back to the top, shows the list state and replaces all rows with the
            // new title header and books.
            if (mPage == 0) {
                mRecycler.smoothScrollToPosition(0);
                showState(3);
                mTvListTitle.setText(bean.getTitle());
                if (mAdapter != null) {
                    mAdapter.setBooksWithHeader(bean.getData(), bean.getTitle(), StringUtils.nullToEmpty(mRankTag));
                }
                mSmartRefresh.finishRefresh();
            } else if (mPage > 0) {
                if (mAdapter != null) {
                    mAdapter.appendBooks(bean.getData(), StringUtils.nullToEmpty(mRankTag));
                }
                mSmartRefresh.finishLoadMore();
            } else {
                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadMore();
            }
        }

        @Override
        public void onRankListFailed(int sex) {
            super.onRankListFailed(sex);
            if (mSex != sex) {
                return;
            }
            mIsLoading = false;

            if (mSmartRefresh == null) {
                return;
            }

            if (mPage == 0) {
                showState(2);
                mRadioGroup.setVisibility(View.GONE);
                mSmartRefresh.finishRefresh();
                mSmartRefresh.setEnableAutoLoadMore(false);
                ToastUtil.show(getActivity(),
                        getResources().getString(R.string.network_connection_error));
            } else {
                --mPage;
                if (mAdapter != null) {
                    mAdapter.updateLoadMoreFooter(false);
                }
                mSmartRefresh.setEnableLoadMore(false);
            }
            // Ends both spinners whichever branch ran, so none keeps spinning after a failure.
            mSmartRefresh.finishRefresh();
            mSmartRefresh.finishLoadMore();
            if (mIvLoading != null) {
                mIvLoading.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoadMoreRequested() {
            super.onLoadMoreRequested();
            tryLoadData();
        }
    };

    /**
     * Unregistering stops the shared service from sending results to this destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.removeListener(mRankListener);
        }
    }
}
