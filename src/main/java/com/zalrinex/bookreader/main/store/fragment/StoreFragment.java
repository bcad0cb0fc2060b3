package com.zalrinex.bookreader.main.store.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.GenderTracker;
import com.zalrinex.bookreader.analytics.ShopTracker;
import com.zalrinex.bookreader.base.AdHolder;
import com.zalrinex.profit.china.ad.provider.AdInfo;
import com.zalrinex.bookreader.base.AdListener;
import com.zalrinex.bookreader.base.BaseFragment;
import com.zalrinex.bookreader.bean.storebean.StorePageBean;
import com.zalrinex.bookreader.bean.storebean.StorePageInfo;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.bookshelf.api.BookshelfStore;
import com.zalrinex.bookreader.core.config.api.ConfigService;
import com.zalrinex.bookreader.core.config.impl.ConfigManager;
import com.zalrinex.bookreader.core.dialogbook.ChangeListener;
import com.zalrinex.bookreader.core.dialogbook.DialogBookService;
import com.zalrinex.bookreader.core.feature.api.FeatureSwitch;
import com.zalrinex.bookreader.core.pageinfo.api.PageInfoLoader;
import com.zalrinex.bookreader.core.pageinfo.api.PageLoadListener;
import com.zalrinex.bookreader.core.push.BookPushHelper;
import com.zalrinex.bookreader.core.scroll.ScrollReporter;
import com.zalrinex.bookreader.core.state.api.ObserverAdapter;
import com.zalrinex.bookreader.core.state.api.ObserverSubject;
import com.zalrinex.bookreader.core.store.api.RecyclerLayoutHelper;
import com.zalrinex.bookreader.core.store.api.StorePageListener;
import com.zalrinex.bookreader.core.store.api.StorePageLoader;
import com.zalrinex.bookreader.main.MainActivity;
import com.zalrinex.bookreader.main.reader2.stat.ReaderTracker;
import com.zalrinex.bookreader.main.search.activity.SearchActivity;
import com.zalrinex.bookreader.main.selectsex.dialog.SelectSexDialog;
import com.zalrinex.bookreader.main.store.adapter.StoreAdapter;
import com.zalrinex.bookreader.util.CollectionUtil;
import com.zalrinex.bookreader.util.DensityUtil;
import com.zalrinex.bookreader.util.DialogUtil;
import com.zalrinex.bookreader.util.FeatureUtil;
import com.zalrinex.bookreader.util.FooterHelper;
import com.zalrinex.bookreader.util.NetworkUtils;
import com.zalrinex.bookreader.util.StoreGuidePrefs;
import com.zalrinex.bookreader.util.TagUtil;
import com.zalrinex.bookreader.util.ToastUtil;
import com.zalrinex.bookreader.util.UserPrefs;
import com.zalrinex.bookreader.util.VisibleItemTracker;
import com.zalrinex.bookreader.util.log.AppLog;
import com.zalrinex.bookreader.view.RedPackageView;
import com.zalrinex.profit.china.ad.slot.AdSlot2;

import obnerel.li.storage.ValueStore;

import java.util.ArrayList;
import java.util.List;

public class StoreFragment extends BaseFragment {

    @BindView(R.id.start_refresh)
    SmartRefreshLayout mStartRefresh;
    @BindView(R.id.common_center_rl)
    RelativeLayout mCommonCenterRl;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.common_class_iv)
    ImageView mCommonClassIv;
    @BindView(R.id.store_select_class_rl)
    RelativeLayout mStoreSelectClassRl;
    @BindView(R.id.common_bottom_line_iv)
    ImageView mCommonBottomLineIv;
    @BindView(R.id.common_left_tv)
    TextView mTvCommonLeft;
    @BindView(R.id.common_left_bottom_iv)
    ImageView mCommonLefBottomIv;
    @BindView(R.id.store_title_select_sex_rl)
    RelativeLayout mRlSelectSex;
    @BindView(R.id.store_title_left_tv_select_sex)
    TextView mTvSelectSex;
    @BindView(R.id.store_title_left_iv_select_sex)
    ImageView mIvSelectSex;
    @BindView(R.id.store_left_select_sex_rl)
    RelativeLayout mRlLeftSelectSex;
    @BindView(R.id.mRedPackageView)
    RedPackageView mRedPackageView;

    /**
     * This is set in onResume and cleared in onPause or by the first page-1 result it skips.
     */
    private boolean isResumed;

    private ObserverSubject stateNotifier;
    private StorePageLoader storePageLoader;
    private PageInfoLoader pageInfoLoader;

    private StoreAdapter storeAdapter;
    private boolean sexChanged;
    private SelectSexDialog sexDialog;
    private VisibleItemTracker scrollHelper;
    private RecyclerLayoutHelper recyclerLayoutHelper;

    private int lastVisiblePosition;

    private boolean redPackageShown = false; // 红包图标是否显示中
    /**
     * When true, the next non-idle scroll state shows the red package icon.
     */
    private boolean redPackageReady = true;

    private List<StorePageInfo> storePages = new ArrayList<>();

    private Handler handler = new Handler();

    private DialogBookService sexChangeNotifier;

    /**
     * This is false from the page-0 request in refreshSexState until resetAfterLoad; it decides
     * whether the loading dialog appears on dismiss.
     */
    private boolean switchFinished = true;

    private Runnable hideRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            // This checks that the view is still bound, because the timeout may fire after the
            // view is gone.
            if (mStartRefresh != null && mStartRefresh.isRefreshing()) {
                mStartRefresh.finishRefresh();
            }
        }
    };

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store;
    }

    @Override
    protected void initViews(View view) {
        mCommonBottomLineIv.setVisibility(View.GONE);
        mRlSelectSex.setVisibility(View.GONE);
        leftTextView.setText(getResources().getString(R.string.store_toolbar_left_text));
        leftTextView.setVisibility(View.GONE);
        noDataText.setText(getString(R.string.common_list_no_network));
        noDataTipText.setText(getString(R.string.list_no_data_text_loading));
        mTvCommonLeft.setVisibility(View.GONE);
        mIvSelectSex.setVisibility(View.GONE);
        mRlLeftSelectSex.setVisibility(View.VISIBLE);
        tryLoadData();
        // If the layout params are not MarginLayoutParams, the cast throws and the end margin is
        // left as it was.
        try {
            ViewGroup.MarginLayoutParams centerParams = (ViewGroup.MarginLayoutParams) mCommonCenterRl.getLayoutParams();
            centerParams.setMarginEnd(DensityUtil.dp2px(21.0F));
            mCommonCenterRl.setLayoutParams(centerParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mIvSelectSex.setImageResource(UserPrefs.getSelectedSex() == 2 ? R.drawable.bg_select_sex_girl : R.drawable.bg_select_sex_boy);
        updateSexTitle();
        mCommonLefBottomIv.setImageResource(UserPrefs.getSelectedSex() == 1 ? R.drawable.icon_store_select_bottom_boy : R.drawable.icon_store_select_bottom_girl);
        ((ConfigManager) CoreContext.getServices().getService(ConfigService.class)).reload();
        storePageLoader = CoreContext.getServices().getService(StorePageLoader.class);
        storePageLoader.addListener(storePageListener);
        sexChangeNotifier = CoreContext.getServices().getService(DialogBookService.class);
        sexChangeNotifier.addListener(sexChangeListener);
        pageInfoLoader = CoreContext.getServices().getService(PageInfoLoader.class);
        pageInfoLoader.addListener(pageLoadListener);
        storeAdapter = new StoreAdapter();
        if (getActivity() != null) {
            LinearLayoutManager firstLinearLayoutManager = new LinearLayoutManager(getActivity());
            firstLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            mRecycler.setLayoutManager(firstLinearLayoutManager);
        }
        mRecycler.setAdapter(storeAdapter);
        adHelper.showAd(getActivity());
        FooterHelper.attachFooter(getActivity(), mStartRefresh);
        mStartRefresh.setOnLoadMoreListener((refreshLayout) -> onLoadMore(refreshLayout));
        mStartRefresh.setOnRefreshListener((refreshLayout) -> onRefresh(refreshLayout));

        refreshSexState();

        recyclerLayoutHelper = CoreContext.getServices().getService(RecyclerLayoutHelper.class);
        scrollHelper = new VisibleItemTracker();
        scrollHelper.setRecyclerView(mRecycler);
        scrollHelper.setListener((pos) -> reportItemVisible(pos));
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                handler.removeCallbacks(redPackageRunnable);
                if (mStoreSelectClassRl != null && mStoreSelectClassRl.getVisibility() == View.VISIBLE) {
                    mStoreSelectClassRl.setVisibility(View.GONE);
                }
                // When the scroll goes idle while the icon is shown, a reset is scheduled for 1 s
                // later. The removeCallbacks above cancels it if scrolling resumes first. Any
                // other state change while ready shows the icon once, and it cannot show again
                // until redPackageRunnable sets redPackageReady back.
                if (newState == 0 && redPackageShown && mRedPackageView != null) {//空闲中
                    handler.postDelayed(redPackageRunnable, 1000);
                } else if (redPackageReady && mRedPackageView != null) {
                    redPackageReady = false;
                    redPackageShown = true;
                    mRedPackageView.show();
                }
                // Exposure is reported only after the list has rested for 2 s; any new scroll
                // state cancels the pending report.
                if (newState == 0) {
                    handler.postDelayed(exposureRunnable, 2000);
                } else {
                    handler.removeCallbacks(exposureRunnable);
                }
                LinearLayoutManager layoutManager = recyclerLayoutHelper.getLinearLayoutManager(mRecycler);
                if (layoutManager == null) {
                    return;
                }
                //接近最下面的时候加载下一页
                loadMoreIfNearEnd(layoutManager);
                if (!StoreGuidePrefs.shouldShowGuide()) {
                    return;
                }
                int first = layoutManager.findFirstVisibleItemPosition();
                int last = layoutManager.findLastVisibleItemPosition();
                // The position is recorded only when at least four rows have scrolled past the
                // top. Once set, it keeps its value until a later idle state meets the same test.
                if (first >= 4) {
                    lastVisiblePosition = last;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.canScrollVertically(-1)) {
                    mCommonBottomLineIv.setVisibility(View.GONE);
                } else {
                    mCommonBottomLineIv.setVisibility(View.GONE);
                }
                scrollHelper.reportVisibleItems();
                CoreContext.getServices().getService(ScrollReporter.class).report();

                if (!StoreGuidePrefs.shouldShowGuide()) {
                    return;
                }
                // The back-to-top control appears only for an upward scroll of more than 10 px
                // after a deep position was recorded.
                if (lastVisiblePosition >= 4 && dy < -10 && recyclerLayoutHelper != null) {
                    recyclerLayoutHelper.setBackTopVisible(true);
                }
            }
        });
        view.setOnTouchListener((v, event) -> hideSelectClassOnTouch(v, event));
        stateNotifier = CoreContext.getServices().getService(ObserverSubject.class);
        stateNotifier.addObserver(stateListener);

        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            // The anchor listener is registered only inside MainActivity and only when the feature
            // is enabled.
            if (!FeatureUtil.isEnabled()) return;
            mTvSelectSex.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so the anchor is sent once, after the
                    // first layout pass.
                    mTvSelectSex.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int[] loc = new int[2];
                    mTvSelectSex.getLocationOnScreen(loc);
                    loc[0] = loc[0] + mTvSelectSex.getMeasuredWidth();
                    loc[1] = loc[1] + mTvSelectSex.getMeasuredHeight();
                    mainActivity.updateSexAnchor(loc);
                }
            });
        }
    }

    private void onLoadMore(RefreshLayout refreshlayout) {
        loadNextPage();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        ShopTracker.trackRefresh();
        mStartRefresh.removeCallbacks(hideRefreshRunnable);
        // Removing before posting keeps a single pending timeout, so repeated pulls restart the 5
        // s limit instead of stacking.
        mStartRefresh.postDelayed(hideRefreshRunnable, 5000);
        // A pull reloads the store only when the feature is off; otherwise only the 5 s timeout
        // ends it.
        if (!FeatureUtil.isEnabled()) {
            refreshSexState();
        }
    }

    AdListener adHelper = new AdHolder() {
        @Override
        public AdSlot2 getPrimaryAdKey() {
            return adManager.getAdSlot("android_novel_native_store");
        }

        @Override
        public void onPrimaryAdReady(AdSlot2 adInfo) {
            if (storeAdapter != null) {
                storeAdapter.showAd((AdInfo) adInfo);
            }
        }

        @Override
        public String getPrimaryPosition() {
            return "store_page";
        }
    };

    private StorePageListener storePageListener = new StorePageListener() {
        @Override
        public void onPageLoaded(StorePageBean bean, int page) {
            if (mStartRefresh == null) {
                return;
            }
            // A page-1 result that arrives while isResumed is set is consumed without touching the
            // list, and the flag is cleared. So only the first page-1 load after onResume is
            // skipped, and later page-1 loads are processed normally. onPause clears the flag as
            // well.
            if (isResumed && page == 1) {
                isResumed = false;
                return;
            }

            mStartRefresh.setNoMoreData(false);
            mStartRefresh.finishRefresh(0);
            mStartRefresh.finishLoadMore();

            // A missing result shows the error only when nothing is displayed yet, so content
            // already loaded stays visible.
            if (bean == null || bean.getData() == null || storePages == null || storeAdapter == null) {
                if (storeAdapter == null || storeAdapter.getItemCount() <= 0) {
                    showError();
                }
            } else {
                // storePages is cleared here so it holds only the rows handed to the adapter for
                // this load.
                storePages.clear();
                FeatureSwitch featureSwitch = CoreContext.getServices().getService(FeatureSwitch.class);
                String title = featureSwitch.getStoreTitle();
                if (!TextUtils.isEmpty(title)) {
                    StorePageInfo pageInfo = new StorePageInfo();
                    pageInfo.setType(13);
                    pageInfo.setTagid(-10);
                    pageInfo.setTitle(title);
                    if (bean.getData().size() > 0) {
                        // The title card goes at getInsertIndex() - 2 when the list is longer than
                        // that index, and is appended otherwise. For example, with an index of 5
                        // and 8 items it lands at position 3; with 3 items it is appended as the
                        // fourth.
                        if (bean.getData().size() > featureSwitch.getInsertIndex() - 2) {
                            bean.getData().add(featureSwitch.getInsertIndex() - 2, pageInfo);
                        } else {
                            bean.getData().add(pageInfo);
                        }
                    } else {
                        bean.getData().add(pageInfo);
                    }

                }
                storePages.addAll(bean.getData());
                mRecycler.post(() -> reportVisibleAfterLoad());
                startLoadingAnimation();
                storeAdapter.setData(bean.getData());
            }
            resetAfterLoad();
            // This runs after resetAfterLoad has scrolled to 0, so on page 1 it replaces that
            // scroll. With an insert index of 5 the list opens at position 4. Any exception is
            // printed and the scroll is skipped.
            if (1 == page) {
                FeatureSwitch featureSwitch = CoreContext.getServices().getService(FeatureSwitch.class);
                try {
                    mRecycler.scrollToPosition(featureSwitch.getInsertIndex() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        private void reportVisibleAfterLoad() {
            scrollHelper.reportVisibleItems();
        }

        @Override
        public void onPageError(String msg) {
            super.onPageError(msg);
            if (mStartRefresh == null) {
                return;
            }
            mStartRefresh.finishRefresh(0);
            mStartRefresh.finishLoadMore();
            if (sexChanged) {
                // After a sex switch, the old list is dropped rather than left on screen under the
                // new choice.
                storeAdapter.setData((List<StorePageInfo>) null);
            }
            if (storeAdapter == null || storeAdapter.getItemCount() <= 0) {
                showError();
            }
            resetAfterLoad();
        }

        @Override
        public void onPageStarted(int page) {
            super.onPageStarted(page);
            Activity activity = getActivity();
            if (activity != null && mCommonClassIv != null && mCommonBottomLineIv != null)
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCommonClassIv.setImageResource(UserPrefs.getSelectedSex() == 1 ? R.drawable.icon_select_small_boy : R.drawable.icon_select_small_girl);
                        mCommonLefBottomIv.setImageResource(UserPrefs.getSelectedSex() == 1 ? R.drawable.icon_store_select_bottom_boy : R.drawable.icon_store_select_bottom_girl);
                    }
                });
            refreshSexState();
            BookshelfStore bookshelfStore = CoreContext.getServices().getService(BookshelfStore.class);
            bookshelfStore.reload();
            bookshelfStore.sync();
        }

        @Override
        public void onMorePageLoaded(StorePageBean bean, int page) {
            super.onMorePageLoaded(bean, page);
            if (mStartRefresh == null) {
                return;
            }
            mStartRefresh.setEnableLoadMore(true);
            if (storeAdapter != null) {
                storeAdapter.setLoading(true);
            }
            mStartRefresh.finishLoadMore();
            // An empty or missing page ends the load-more attempt without changing the list.
            if (bean == null || bean.getData() == null || bean.getData().isEmpty() || storePages == null || storeAdapter == null) {
                mStartRefresh.setNoMoreData(true);
            } else {
                // Page 0 marks its first card to show a title. The list was checked non-empty
                // above, so get(0) has an item.
                if (page == 0) {
                    StorePageInfo info = bean.getData().get(0);
                    info.setShowTitle(true);
                    bean.getData().set(0, info);
                }
                storePages.addAll(bean.getData());
                mRecycler.post(() -> reportVisibleAfterMore());
                startLoadingAnimation();
                storeAdapter.appendData(bean.getData());
            }
        }

        private void reportVisibleAfterMore() {
            scrollHelper.reportVisibleItems();
        }

        @Override
        public void onMorePageError(String msg) {
            super.onMorePageError(msg);
            if (mStartRefresh == null) {
                return;
            }
            mStartRefresh.finishLoadMore();
            if (storeAdapter != null) {
                storeAdapter.setLoading(false);
            }
            mStartRefresh.setEnableLoadMore(false);
        }
    };
    private Runnable exposureRunnable = () -> reportLastVisible();
    private Runnable redPackageRunnable = new Runnable() {
        @Override
        public void run() {
            if (mRedPackageView == null) {
                return;
            }
            redPackageShown = false;
            redPackageReady = true;
            mRedPackageView.reset();
        }
    };

    private void reportItemVisible(int position) {
        Log.i("store_visible", "onItemVisible: " + position);
        try {
            // A position outside the adapter's items throws; it is printed and nothing is tracked.
            StorePageInfo pageInfo = storeAdapter.getItems().get(position);
            ShopTracker.trackCardShow(pageInfo.getTagid(), position, pageInfo.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ChangeListener sexChangeListener = new ChangeListener() {
        @Override
        public void onChanged(String source, String query) {
            // Changes whose source is "shop" are ignored; otherwise every row from position 2 on
            // is redrawn.
            if (storeAdapter != null && !TextUtils.equals(source, "shop"))
                storeAdapter.notifyItemRangeChanged(2, storeAdapter.getItemCount());
        }
    };

    private PageLoadListener pageLoadListener = new PageLoadListener() {
        @Override
        public void onPageLoaded(List<StorePageInfo> data, int position, int type) {
            super.onPageLoaded(data, position, type);
            if (storeAdapter != null && !CollectionUtil.isEmpty(data)) {
                if (mRecycler != null) {
                    // The card is replaced at once, and a full refresh follows 350 ms later. The
                    // error path below does the same refresh without replacing anything.
                    mRecycler.postDelayed(() -> refreshAfterLoad(), 350L);
                }
                ShopTracker.trackChange(String.valueOf(data.get(0).getType()), String.valueOf(type));
                storeAdapter.updateItem(position, data.get(0));
            }
        }

        private void refreshAfterLoad() {
            storeAdapter.refreshItems();
        }

        @Override
        public void onPageError(String msg) {
            super.onPageError(msg);
            if (mRecycler != null && storeAdapter != null) {
                mRecycler.postDelayed(() -> refreshAfterError(), 350L);
            }
        }

        private void refreshAfterError() {
            storeAdapter.refreshItems();
        }
    };

    /**
     * A touch is consumed only when it closes an open class selector.
     */
    private boolean hideSelectClassOnTouch(View view, MotionEvent event) {
        if (mStoreSelectClassRl != null && mStoreSelectClassRl.getVisibility() == View.VISIBLE) {
            mStoreSelectClassRl.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    private void updateSexTitle() {
        if (mTvSelectSex != null && mTvSelectSex.getResources() != null) {
            mTvSelectSex.setText(mTvSelectSex.getResources().getString(UserPrefs.getSelectedSex() == 1 ? R.string.boy : R.string.girl));
            mTvSelectSex.setTextColor(mTvSelectSex.getResources().getColor(UserPrefs.getSelectedSex() == 1 ? R.color.main_color : R.color.store_woman_text_color));
            Drawable drawable = mTvSelectSex.getResources().getDrawable(UserPrefs.getSelectedSex() == 1 ? R.drawable.icon_select_sex_boy_bottom : R.drawable.icon_select_sex_girl_bottom);
            mTvSelectSex.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    /**
     * With a loader, this requests page 0 and marks the switch as unfinished until resetAfterLoad
     * runs. Without a loader it only redraws the sex title and icon.
     */
    private void refreshSexState() {
        if (storePageLoader != null) {
            storePageLoader.loadPage(0);
            switchFinished = false;
        } else {
            mIvSelectSex.setImageResource(UserPrefs.getSelectedSex() == 2 ? R.drawable.bg_select_sex_girl : R.drawable.bg_select_sex_boy);
            updateSexTitle();
        }
        DialogUtil.hideLoading();
    }

    private void loadMoreIfNearEnd(LinearLayoutManager layoutManager) {
        if (layoutManager == null) {
            return;
        }
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        // The next page is requested once the last visible row is within the final three. For
        // example, with 20 items, positions 17 to 19 trigger it. With an empty list the threshold
        // is -3, and the no-position result of -1 still passes.
        if (lastVisiblePosition >= layoutManager.getItemCount() - 3) {
            loadNextPage();
        }
    }

    private void loadNextPage() {
        if (storePageLoader != null) {
            storePageLoader.loadMore();
        }
    }

    /**
     * Any exception during the exposure report is swallowed.
     */
    private void reportLastVisible() {
        try {
            if (recyclerLayoutHelper == null) {
                return;
            }
            LinearLayoutManager layoutManager = recyclerLayoutHelper.getLinearLayoutManager(mRecycler);
            if (layoutManager == null) {
                return;
            }
            ShopTracker.trackExplore(layoutManager.findLastVisibleItemPosition());
        } catch (Exception e) {
        }
    }

    /**
     * This runs after both a successful and a failed first-page load. It hides the loading dialog,
     * ends the switch, scrolls to the top and re-syncs every sex-dependent icon with the saved
     * choice.
     */
    private void resetAfterLoad() {
        DialogUtil.hideLoading();
        switchFinished = true;
        sexChanged = false;
        mRecycler.scrollToPosition(0);
        mCommonLefBottomIv.setImageResource(UserPrefs.getSelectedSex() == 1 ? R.drawable.icon_store_select_bottom_boy : R.drawable.icon_store_select_bottom_girl);
        mIvSelectSex.setImageResource(UserPrefs.getSelectedSex() == 2 ? R.drawable.bg_select_sex_girl : R.drawable.bg_select_sex_boy);
        updateSexTitle();
    }

    @Override
    protected void loadData() {
        if (storeAdapter != null) {
            storeAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.common_left_tv, R.id.common_left_rl, R.id.store_select_class_girl, R.id.store_select_class_boy, R.id.store_select_class_girl_rl, R.id.store_select_class_boy_rl, R.id.common_center_rl,
            R.id.store_title_left_iv_select_sex, R.id.store_title_left_tv_select_sex, R.id.base_rl})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.common_left_rl:
                toggleSelectClass();
                break;
            case R.id.common_left_tv:
                toggleSelectClass();
                break;
            case R.id.store_select_class_girl:
                changeSex(2);
                break;
            case R.id.store_select_class_girl_rl:
                changeSex(2);
                break;
            case R.id.store_select_class_boy:
                changeSex(1);
                break;
            case R.id.store_select_class_boy_rl:
                changeSex(1);
                break;
            case R.id.common_center_rl:
                if (getActivity() != null) {
                    SearchActivity.start(getActivity(), "shop", "");
                }
                break;
            case R.id.store_title_left_tv_select_sex:
                // Only stored values 1 and 2 toggle; any other value leaves the selection
                // unchanged.
                if (UserPrefs.getSelectedSex() == 1) {
                    changeSex(2);
                } else if (UserPrefs.getSelectedSex() == 2) {
                    changeSex(1);
                }
                break;
            case R.id.store_title_left_iv_select_sex:
                if (UserPrefs.getSelectedSex() == 1) {
                    changeSex(2);
                } else if (UserPrefs.getSelectedSex() == 2) {
                    changeSex(1);
                }
                break;
            case R.id.base_rl:
                // Taps here are ignored while the no-data tip is visible or before the loader
                // exists. A retry happens only when the adapter holds no rows.
                if (storePageLoader == null || noDataTipLayout == null || noDataTipLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (storeAdapter != null && storeAdapter.getItemCount() == 0) {
                    tryLoadData();
                    refreshSexState();
                }
            default:
                break;
        }
    }

    /**
     * The selector is shown when hidden and hidden when shown.
     */
    private void toggleSelectClass() {
        GenderTracker.trackShow("shop_change", "shop");
        if (mStoreSelectClassRl != null) {
            if (mStoreSelectClassRl.getVisibility() == View.VISIBLE) {
                mStoreSelectClassRl.setVisibility(View.GONE);
            } else {
                mStoreSelectClassRl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The network check comes first, so an offline tap saves nothing and opens no dialog.
     */
    private void changeSex(int sex) {
        if (NetworkUtils.isNetworkUnavailable(getContext())) {
            ToastUtil.show(getContext(), "当前无网络");
            return;
        }

        // Only one dialog is kept at a time; an open one is dismissed before its replacement is
        // created.
        if (sexDialog != null && sexDialog.isShowing()) {
            sexDialog.dismiss();
            sexDialog = null;
        }
        sexDialog = new SelectSexDialog((AppCompatActivity) getActivity(), sex);
        sexDialog.show();
        sexDialog.setOnDismissListener((dialog) -> onSexDialogDismiss(dialog));

        GenderTracker.trackSelect("shop_change", "shop", sex);
        // This is compared before saving, so reselecting the current sex leaves sexChanged false.
        if (sex != UserPrefs.getSelectedSex()) {
            sexChanged = true;
        }
        UserPrefs.saveSelectedSex(sex);
        ValueStore.put("sex", (Object) String.valueOf(sex));

        mCommonClassIv.setImageResource(UserPrefs.getSelectedSex() == 1 ? R.drawable.icon_select_small_boy : R.drawable.icon_select_small_girl);
        mCommonLefBottomIv.setImageResource(UserPrefs.getSelectedSex() == 1 ? R.drawable.icon_store_select_bottom_boy : R.drawable.icon_store_select_bottom_girl);
        refreshSexState();
        CoreContext.getServices().getService(BookshelfStore.class).reload();
        // The push tag for the opposite sex is removed and the tag for the new one is added.
        BookPushHelper.getInstance().removeTags(new String[]{TagUtil.getOppositeTag(sex)});
        BookPushHelper.getInstance().addTags2(new String[]{TagUtil.getSexTag(sex)});
    }

    /**
     * The loading dialog is shown only if the page request started by changeSex has not yet
     * reached resetAfterLoad.
     */
    private void onSexDialogDismiss(DialogInterface dialog) {
        if (switchFinished) {
            return;
        }
        DialogUtil.showLoading(getActivity(), "书城切换中，请稍后...");
    }

    public void tryLoadData() {
        showState(1);
    }

    public void startLoadingAnimation() {
        showState(3);
    }

    public void showError() {
        showState(2);
        ToastUtil.show(getActivity(), getResources().getString(R.string.network_connection_error));
    }

    /**
     * The red package view is released before super.onDestroyView. Every listener registered in
     * initViews except the state observer is removed here; that one is removed in onDestroy.
     */
    @Override
    public void onDestroyView() {
        if (mRedPackageView != null) {
            mRedPackageView.release();
            mRedPackageView = null;
        }
        super.onDestroyView();
        if (storePageLoader != null) {
            storePageLoader.removeListener(storePageListener);
            storePageLoader = null;
        }
        if (adHelper != null) {
            adHelper.onAdSkipped();
            adHelper = null;
        }
        if (sexChangeNotifier != null) {
            sexChangeNotifier.removeListener(sexChangeListener);
            sexChangeNotifier = null;
        }
        if (storeAdapter != null) {
            storeAdapter.release();
            storeAdapter = null;
        }
        if (pageInfoLoader != null) {
            pageInfoLoader.removeListener(pageLoadListener);
            pageInfoLoader = null;
        }
        // storePages is set to null only when it holds items; an empty list is kept.
        if (!CollectionUtil.isEmpty(storePages)) {
            storePages.clear();
            storePages = null;
        }
        if (handler != null) {
            handler.removeCallbacks(redPackageRunnable);
            handler.removeCallbacks(exposureRunnable);
            handler = null;
        }
    }

    /**
     * The adapter is unpaused and the rows already on screen are re-reported every time the
     * fragment becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        ShopTracker.trackShopShow();
        if (scrollHelper != null) {
            scrollHelper.reportVisibleItems();
        }
        if (storeAdapter != null) {
            storeAdapter.setPaused(false);
        }
    }

    /**
     * Visibility tracking is reset and the adapter paused while the fragment is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (scrollHelper != null) {
            scrollHelper.reset();
        }
        if (storeAdapter != null) {
            storeAdapter.setPaused(true);
        }
    }

    /**
     * The flag is set before the loader's resume call, so a page-1 result that arrives afterwards
     * is skipped once.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppLog.log(StoreFragment.class.getSimpleName(), "onResume");
        isResumed = true;
        ReaderTracker.getInstance().setTabSelected("shop", true);
        if (storePageLoader != null) {
            storePageLoader.resume(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLog.log(StoreFragment.class.getSimpleName(), "onPause");
        isResumed = false;
        if (mStoreSelectClassRl != null) {
            mStoreSelectClassRl.setVisibility(View.GONE);
        }
    }

    private ObserverAdapter stateListener = new ObserverAdapter() {
        @Override
        public void onStateEnter(int state) {
            super.onStateEnter(state);
            if (storeAdapter != null && mStartRefresh != null) {
                if (storeAdapter.getItemCount() == 0) {
                    mStartRefresh.autoRefresh();
                }
            }
            // Entering state 1 closes the class selector if it is open.
            if (state == 1 && mStoreSelectClassRl != null && mStoreSelectClassRl.getVisibility() == View.VISIBLE) {
                mStoreSelectClassRl.setVisibility(View.GONE);
            }
        }

        @Override
        public void onStateExit(int state) {
            super.onStateExit(state);
            if (state != 1) {
                return;
            }

            if (mRecycler != null && mRecycler.getLayoutManager() instanceof LinearLayoutManager) {
                // From far down, the list first jumps to row 10, so the smooth scroll covers at
                // most ten rows. For example, from row 40 it jumps to 10 and then animates to 0.
                int topPos = ((LinearLayoutManager) mRecycler.getLayoutManager()).findFirstVisibleItemPosition();
                if (topPos != 0) {//滑动到最上面
                    if (topPos > 10) {
                        mRecycler.scrollToPosition(10);
                    }
                    mRecycler.smoothScrollToPosition(0);
                } else if (mStartRefresh != null) {
                    mStartRefresh.autoRefresh();
                }
            }
        }
    };

    /**
     * The state observer and any open sex dialog outlive the view and are released here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CoreContext.getServices().getService(ScrollReporter.class).reset();
        if (stateNotifier != null) {
            stateNotifier.removeObserver(stateListener);
            stateNotifier = null;
        }
        if (sexDialog != null) {
            sexDialog.dismiss();
            sexDialog = null;
        }
    }
}
