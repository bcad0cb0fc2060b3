/*
 * Store tab that shows the store page in a vertical list, with pull-to-refresh reloading it and
 * load-more disabled. Page results come back through pageListener, which fills the adapter or
 * shows the no-data view. The ad slot and the page load both try to insert one ad row, and
 * adRowAdded keeps it to one per data set. A login change reloads the ad. A red package view is
 * shown when scrolling stops and hidden when it starts again. Listeners registered in initView are
 * removed in onDestroyView.
 */
package com.zalrinex.bookreader.main.store;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.base.AdSlot;
import com.zalrinex.bookreader.base.BaseFragment;
import com.zalrinex.bookreader.base.StoreAdSlotAdapter;
import com.zalrinex.bookreader.core.ServiceLocator;
import com.zalrinex.bookreader.core.account.AccountService;
import com.zalrinex.bookreader.core.account.LoginStateListener;
import com.zalrinex.bookreader.core.store.intf.StorePageCallback;
import com.zalrinex.bookreader.core.store.intf.StorePagePresenter;
import com.zalrinex.bookreader.bean.storebean.StorePageBean;
import com.zalrinex.bookreader.bean.storebean.StorePageInfo;
import com.zalrinex.bookreader.main.store.adapter.StoreAdapter;
import com.zalrinex.bookreader.main.store.activity.SearchActivity;
import com.zalrinex.bookreader.view.RedPackageView;
import com.zalrinex.profit.china.ad.config.AdConfig;

public class StoreFragment extends BaseFragment {
    @BindView(R.id.store_frag_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.store_frag_smart_refresh)
    SmartRefreshLayout mStartRefresh;
    @BindView(R.id.common_left_tv)
    TextView mTvLeft;
    @BindView(R.id.common_bottom_line_iv)
    ImageView mCommonBottomLineIv;
    @BindView(R.id.common_list_no_data_rl)
    RelativeLayout mCommonListNoDataRl;
    @BindView(R.id.common_list_no_data_iv)
    ImageView mIvNetError;
    @BindView(R.id.common_list_no_data_tv)
    TextView mTvNetError;
    @BindView(R.id.common_list_no_data_tip_tv)
    TextView mTvNetErrorTp;
    @BindView(R.id.store_red_package_view)
    RedPackageView mRedPackageView;

    private StoreAdapter storeAdapter;
    private AccountService accountService;
    private StorePagePresenter storePresenter;
    /**
     * True once the ad row is in the current data; reset when new page data replaces the adapter
     * contents.
     */
    private boolean adRowAdded = false;

    //显示红包
    private boolean pendingShow = true;
    //隐藏红包
    private boolean pendingHide = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store;
    }

    @Override
    protected void initView(View view) {
        // The no-data area is set up as a network-error view with icon and text, and its tip line
        // is hidden.
        mCommonBottomLineIv.setVisibility(View.INVISIBLE);
        mTvLeft.setText(getResources().getString(R.string.store_toolbar_left_text));
        mIvNetError.setImageResource(R.drawable.net_error_icon);
        mTvNetError.setText(getString(R.string.common_list_no_network));
        mTvNetErrorTp.setVisibility(View.GONE);

        //用户登陆状态
        accountService = (AccountService) ServiceLocator.getInstance().getService(AccountService.class);
        // The listener is added before checkLoginState so a state reported by the check reaches
        // loginListener.
        accountService.addListener(loginListener);
        accountService.checkLoginState();
        //网络数据
        storePresenter = (StorePagePresenter) ServiceLocator.getInstance().getService(StorePagePresenter.class);
        // Registered before the page load below so the first result is not missed.
        storePresenter.addCallback(pageListener);

        storeAdapter = new StoreAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setAdapter(storeAdapter);

        // Only pull-down refresh is used; the page is never loaded in parts.
        mStartRefresh.setEnableAutoLoadMore(false);
        mStartRefresh.setEnableLoadMore(false);
        // Each pull reloads the whole page; pageListener ends the refresh animation when the
        // result arrives.
        mStartRefresh.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));

        //加载广告位
        adSlot.init(getActivity());
        // The ad may finish before or after the page data; both paths call showAdSlot.
        adSlot.loadAd();
        //加载书城页面数据
        storePresenter.loadStorePage();

        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Both flags start in the show state. A drag with nothing pending does nothing.
                // Idle then shows the view and arms hide. The next drag, or any other state
                // change, hides it and arms show, so the two calls alternate.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && pendingShow) {
                    //停止滑动时显示红包
                    pendingShow = false;
                    pendingHide = true;
                    mRedPackageView.show();
                } else if (pendingHide) {
                    //其余状态下隐藏红包
                    pendingHide = false;
                    pendingShow = true;
                    mRedPackageView.hide();
                }

            }
        });
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        if (storePresenter != null) {
            storePresenter.loadStorePage();
        }
    }

    private StorePageCallback pageListener = new StorePageCallback() {
        @Override
        public void onLoadSuccess(StorePageBean pageBean) {
            super.onLoadSuccess(pageBean);
            // Null page or null data shows the no-data view and leaves the list as it was.
            if (pageBean != null && pageBean.getData() != null) {
                mCommonListNoDataRl.setVisibility(View.GONE);
                storeAdapter.setData(pageBean.getData());
                // setData replaces the list, which drops any earlier ad row, so the flag is reset
                // to let showAdSlot insert it again.
                adRowAdded = false;
            } else {
                mCommonListNoDataRl.setVisibility(View.VISIBLE);
            }
            // mStartRefresh is null once the view binding has been cleared.
            if (mStartRefresh != null) {
                mStartRefresh.finishRefresh();
            }

            // getActivity is null when the fragment is detached, and then no ad row is added.
            if (getActivity() != null) {
                showAdSlot();
            }
        }

        @Override
        public void onLoadFailed(String errorMsg) {
            super.onLoadFailed(errorMsg);
            if (mStartRefresh != null) {
                mStartRefresh.finishRefresh();
            }
            // A failure shows the no-data view over whatever the list already holds.
            mCommonListNoDataRl.setVisibility(View.VISIBLE);
        }
    };


    /**
     * Only a change to logged in reloads the ad; user info changes are ignored.
     */
    LoginStateListener loginListener = new LoginStateListener() {
        @Override
        public void onUserInfoChanged(boolean loggedIn) {

        }

        @Override
        public void onLoginStateChanged(boolean loggedIn) {
            if (loggedIn && getActivity() != null) {
                adSlot.loadAd();
            }
        }
    };

    /**
     * Supplies the ad config key and page name to the slot; a loaded ad inserts the ad row.
     */
    AdSlot adSlot = new StoreAdSlotAdapter() {
        @Override
        public AdConfig getSlotConfig() {
            return adConfigProvider.getConfig("android_novel_native_store");
        }

        @Override
        public void onAdLoaded(AdConfig adConfig) {
            //加载原生广告配置位
            showAdSlot();
        }

        @Override
        public String getPageName() {
            return "store_page";
        }
    };

    //自定义广告栏目
    private void showAdSlot() {
        // Inserts an item of type "ad" at adapter position 4, once per page data. It runs both
        // after a successful page load and after an ad loads.
        if (storeAdapter != null && !adRowAdded) {
            // Set before inserting so a second caller skips; e.g. with 10 items the ad becomes the
            // fifth row and the old fifth moves to sixth.
            adRowAdded = true;
            StorePageInfo info = new StorePageInfo();
            info.setType("ad");
            storeAdapter.addItem(4, info);
        }
    }

    /**
     * Redraws the whole list each time the fragment returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (storeAdapter != null) {
            storeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void refreshAdapter() {
        if (storeAdapter != null) {
            storeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The toolbar's center area opens search, but only while attached to an activity.
     */
    @OnClick(R.id.common_center_rl)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.common_center_rl:
                //跳转到搜索界面
                if (getActivity() != null) {
                    SearchActivity.start(getActivity());
                }
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The callbacks are removed because a late page result or login would otherwise touch
        // views cleared by unbind or the released ad slot. The ad slot and red package view are
        // released with the view.
        if (storePresenter != null) {
            storePresenter.removeCallback(pageListener);
        }
        if (accountService != null) {
            accountService.removeListener(loginListener);
        }
        if (adSlot != null) {
            adSlot.destroy();
        }
        if (mRedPackageView != null) {
            mRedPackageView.release();
        }
    }
}
