/*
 * Shows a two-column grid of book categories for one sex value, loaded through a shared
 * ClassifyPresenter, and opens ClassifyBooksActivity when a category is tapped. newInstance puts
 * sex and source into the fragment arguments, and onCreate reads them back. initViews builds the
 * grid and adapter, then registers a load callback with the presenter and an observer with the
 * ObserverSubject; onDestroyView removes both. Results arrive through the callback, which ignores
 * any result whose type differs from this fragment's sex. Pull-to-refresh, a base_rl tap and the
 * observer all reload by calling presenter.loadClassify.
 */
package com.zalrinex.bookreader.main.classify;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.CategoryStats;
import com.zalrinex.bookreader.base.BaseFragment;
import com.zalrinex.bookreader.bean.ClassifyBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.classify.api.ClassifyListCallback;
import com.zalrinex.bookreader.core.classify.api.ClassifyPresenter;
import com.zalrinex.bookreader.core.observer.api.ObserverAdapter;
import com.zalrinex.bookreader.core.observer.api.ObserverSubject;
import com.zalrinex.bookreader.main.classify.adapter.ClassifyAdapter;
import com.zalrinex.bookreader.util.StringUtils;
import com.zalrinex.bookreader.util.ToastUtil;
import com.zalrinex.bookreader.util.CollectionUtil;
import com.zalrinex.bookreader.view.DropScrollView;

public class ClassifyChildFragment extends BaseFragment {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.drop_scrollview)
    DropScrollView mDropScrollview;
    @BindView(R.id.common_left_tv)
    TextView mTvCommonLeft;
    @BindView(R.id.common_bottom_line_iv)
    ImageView mIvCommonBottomLine;

    /**
     * Created in initViews with no data, and filled only by a successful load.
     */
    private ClassifyAdapter adapter;

    /**
     * Shared instance taken from CoreContext in initViews. It is null before then, which the
     * refresh and click handlers check for.
     */
    private ClassifyPresenter presenter = null;

    /**
     * Category group to load. It is also compared with the type of each callback to pick out this
     * fragment's results, and it stays 1 when no arguments were given.
     */
    private int sex = 1;
    private String source = "";
    private ClassifyListCallback classifyListCallback;
    private ObserverSubject observerSubject;

    // Reloads the list when it is still empty
    private ObserverAdapter observer = new ObserverAdapter() {
        @Override
        public void onChanged(int num) {
            super.onChanged(num);

            // The observer is registered only after presenter is assigned in initViews, so
            // presenter is non-null here. A change notice that arrives while items are already
            // shown does nothing.
            if (adapter != null && adapter.getItemCount() == 0) {
                presenter.loadClassify(sex, getContext());
            }
        }
    };

    public static ClassifyChildFragment newInstance(final int sex, final String source) {
        ClassifyChildFragment fragment = new ClassifyChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("sex", sex);
        // nullToEmpty stores an empty string in place of a null source.
        bundle.putString("from", StringUtils.nullToEmpty(source));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, sex and source keep their field defaults.
        if (bundle == null) {
            return;
        }
        sex = bundle.getInt("sex");
        source = bundle.getString("from");
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify_child;
    }

    @Override
    protected void initViews(final View view) {
        mTvCommonLeft.setText(getString(R.string.title_classify));

        // noDataImage, noDataText and noDataTipText are not declared in this class. They are
        // preset with no-network content before any load finishes.
        noDataImage.setImageResource(R.drawable.bg_no_net);
        noDataText.setText(getString(R.string.common_list_no_network));
        noDataTipText.setText(getString(R.string.list_no_data_text_loading));


        mIvCommonBottomLine.setBackgroundColor(getResources().getColor(R.color.classify_search_top_line_color));
        if (mRecyclerView != null) {
            mRecyclerView.setFocusableInTouchMode(false);
            mRecyclerView.requestFocus();
        }
        tryLoadData();

        // The grid has two columns and scrolls vertically. Change animations are turned off on the
        // next lines, so an updated item redraws without cross-fading.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter = new ClassifyAdapter(null,
                (v, position, data) -> onItemClick(v, position, data));
        // Stable ids let RecyclerView match items across setData calls, which requires
        // ClassifyAdapter to give each item a distinct id.
        adapter.setHasStableIds(true);
        mRecyclerView.setAdapter(adapter);
        classifyListCallback = new ClassifyListCallback() {
            @Override
            public void onLoadFailed(final int type) {
                super.onLoadFailed(type);
                // The presenter serves every registered fragment, so a result for a different sex
                // is left to the fragment that asked for it.
                if (ClassifyChildFragment.this.sex != type) {
                    return;
                }
                showError();
            }

            @Override
            public void onLoadSuccess(final ClassifyBean classifyBean, final int type) {
                super.onLoadSuccess(classifyBean, type);
                if (ClassifyChildFragment.this.sex != type) {
                    return;
                }

                // The views may already be unbound when the result arrives, in which case the
                // error state is shown instead of touching them.
                if (mRefreshLayout == null) {
                    showError();
                    return;
                }

                // The refresh indicator is stopped before the result is checked, so it stops even
                // when the data turns out to be empty.
                mRefreshLayout.finishRefresh();

                // Only the first data entry is shown. A bean with an empty data list, or with
                // empty data.get(0).classes, counts as an error even if later entries hold
                // classes.
                if (classifyBean == null || CollectionUtil.isEmpty(classifyBean.data)
                        || CollectionUtil.isEmpty(classifyBean.data.get(0).classes)) {
                    showError();
                    return;
                }

                if (adapter == null) {
                    showError();
                    return;
                }
                startLoadingAnimation();
                // Clears the cached item views so that none built for the previous list is reused
                // with the new one.
                mRecyclerView.getRecycledViewPool().clear();
                adapter.setData(classifyBean.data.get(0).classes);
            }
        };
        presenter = CoreContext.getInstance().getManager(ClassifyPresenter.class);
        presenter.addCallback(classifyListCallback);

        observerSubject = CoreContext.getInstance().getManager(ObserverSubject.class);
        observerSubject.register(observer);

        // Only pull-down refresh is enabled. Each pull reports a "root" refresh and reloads the
        // list for this sex.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            CategoryStats.reportRefresh("root");
            if (presenter == null) {
                return;
            }
            presenter.loadClassify(sex, getContext());
        });
    }

    private void onItemClick(final View v, final int position, final Object data) {
        // A tap on any item that is not a ClassesBean is ignored.
        if (!(data instanceof ClassifyBean.DataBean.ClassesBean)) {
            return;
        }
        ClassifyBean.DataBean.ClassesBean classesBean = (ClassifyBean.DataBean.ClassesBean) data;
        // Starts the book list with the tapped category's id, name and children, and passes on the
        // source this fragment was created with.
        ClassifyBooksActivity.start(appContext, classesBean.classid, classesBean.classname,
                classesBean.getChildren(), source);
    }

    @Override
    protected void loadData() {
        if (presenter != null) {
            presenter.loadClassify(sex, getContext());
        }
    }

    @OnClick({R.id.common_center_rl, R.id.base_rl})
    public void onViewClick(View view) {
        // Both common_center_rl and base_rl are routed here, but only base_rl does anything.
        switch (view.getId()) {
            case R.id.base_rl:
                if (presenter == null) {
                    break;
                }
                // A tap does nothing while the tip layout is visible or absent. Otherwise the
                // fragment shows the loading state and requests the list again.
                if (noDataTipLayout == null || noDataTipLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                tryLoadData();
                presenter.loadClassify(sex, getContext());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops the shared presenter and subject from calling into views that
        // are being destroyed. Each is null-checked because initViews may not have run.
        if (presenter != null) {
            presenter.removeCallback(classifyListCallback);
        }
        if (mDropScrollview != null) {
            mDropScrollview.release();
        }
        if (observerSubject != null) {
            observerSubject.unregister(observer);
        }
        super.onDestroyView();
    }

    private void tryLoadData() {
        showState(1);
    }

    private void startLoadingAnimation() {
        showState(3);
    }

    private void showError() {
        showState(2);
        // getContext() is null once the fragment is detached, and in that case no toast is shown.
        if (getContext() != null) {
            ToastUtil.show(getContext(), getResources().getString(R.string.network_connection_error));
        }
    }
}
