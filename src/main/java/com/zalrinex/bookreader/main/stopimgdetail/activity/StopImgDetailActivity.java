/*
 * Shows one topic page as a scrolling list of books. The title, cover URL, subject id and tag id
 * arrive as Intent extras, and the book list is requested from the shared StopImgDataManager and
 * shown through StopImgDetailAdapter. Results come back through dataCallback, which puts a
 * cover-only header row first, hands tags and rows to the adapter and stops the pull-down spinner.
 * Pull-to-refresh and a tap on the empty-state area reload the list, while load-more only ever
 * reports no more data. The data callback and the change listener are registered during initViews
 * and removed in onDestroy.
 */
package com.zalrinex.bookreader.main.stopimgdetail.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.BookExposureReporter;
import com.zalrinex.bookreader.base.CommonActivity;
import com.zalrinex.bookreader.bean.stopimgdetailbean.StopImgDetailBean;
import com.zalrinex.bookreader.bean.stopimgdetailbean.StopImgDetailListBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.topic.data.StopImgDataCallback;
import com.zalrinex.bookreader.core.topic.data.StopImgDataManager;
import com.zalrinex.bookreader.core.observer.ChangeListener;
import com.zalrinex.bookreader.core.observer.DialogBookService;
import com.zalrinex.bookreader.main.reader2.tracking.ReaderTracker;
import com.zalrinex.bookreader.main.stopimgdetail.adapter.StopImgDetailAdapter;
import com.zalrinex.bookreader.util.CollectionUtil;
import com.zalrinex.bookreader.util.StringUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StopImgDetailActivity extends CommonActivity {

    @BindView(R.id.stop_img_detail_recycler)
    RecyclerView mStopImgDetailRecycler;
    @BindView(R.id.stop_img_detail_smartrefresh)
    SmartRefreshLayout mStopImgDetailSmartrefresh;

    private StopImgDataManager dataManager;
    /**
     * view跟数据绑定
     */
    private StopImgDetailAdapter adapter;
    /**
     * 主题ID
     */
    private int subjectId;
    /**
     * 主题名
     */
    private String title;
    /**
     * 封面地址
     */
    private String imageUrl;
    /**
     * 统计需要使用
     */
    private String tagId;

    private DialogBookService observerRegistry;
    /**
     * Events whose source is "stopimage" are ignored. Any other source makes every current row
     * rebind in place, without replacing the adapter's data.
     */
    private ChangeListener changeListener = new ChangeListener() {
        @Override
        public void onChanged(String source, String action) {
            if (adapter == null || TextUtils.equals("stopimage", source)) {
                return;
            }

            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
    };

    /**
     * Receives the results of every loadData call, whether it was started from initViews, from
     * reloadData or from the empty-state tap.
     */
    private StopImgDataCallback dataCallback = new StopImgDataCallback() {

        @Override
        public void onDataLoaded(StopImgDetailListBean data) {
            super.onDataLoaded(data);
            List<StopImgDetailBean> items = data == null ? null : data.getData();
            // A non-empty result gets a new bean at index 0 that carries only the cover URL.
            // Because it has no book id, the adapter gives it view type 0. For example, 5 books
            // become 6 rows, with the books at positions 1 to 5. This inserts into the list
            // returned by data.getData().
            if (!CollectionUtil.isEmpty(items)) {
                StopImgDetailBean headItem = new StopImgDetailBean();
                headItem.setCover_url(imageUrl);
                items.add(0, headItem);
                setViewState(3);
            } else {
                setViewState(2);
            }


            // Tags are set before updateItems so that the exposure reports fired while the rows
            // bind already carry the tag and subject id.
            adapter.bindTags(StringUtils.nullToEmpty(tagId), String.valueOf(subjectId));
            if (adapter != null) {
                adapter.updateItems(items, title);
            }

            // Ends the refresh animation on both success and failure, so a pull-down never stays
            // spinning.
            if (mStopImgDetailSmartrefresh != null) {
                mStopImgDetailSmartrefresh.finishRefresh();
            }
        }

        @Override
        public void onLoadFailed(String msg) {
            super.onLoadFailed(msg);
            if (mStopImgDetailSmartrefresh != null) {
                mStopImgDetailSmartrefresh.finishRefresh();
            }
            setViewState(2);
        }
    };

    /**
     * The extra keys must match the ones read in initViews. A non-Activity context such as an
     * application context has no task to join, so Android requires FLAG_ACTIVITY_NEW_TASK there.
     */
    public static void start(Context context, String title, String imgUrl, int subjectId, String tagId) {
        Intent intent = new Intent(context, StopImgDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("subject_id", subjectId);
        intent.putExtra("tag_id", tagId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        // Fires on every resume, so coming back from a book detail screen counts as another topic
        // visit.
        super.onResume();
        //专题
        ReaderTracker.getInstance()
                .track("topic=" + String.valueOf(subjectId), true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stop_img_detail;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initViews() {
        title = getIntent().getStringExtra("title");
        imageUrl = getIntent().getStringExtra("imgUrl");
        // A missing extra leaves the subject id at 0, and that 0 is then used for loading and for
        // reporting.
        subjectId = getIntent().getIntExtra("subject_id", 0);
        tagId = getIntent().getStringExtra("tag_id");
        noDataText.setText(getString(R.string.common_list_no_network));
        noDataTipText.setText(getResources().getString(R.string.list_no_data_text_loading));
        leftImage.setImageResource(R.drawable.back);
        noDataImage.setImageResource(R.drawable.bg_no_net);
        centerText.setText(TextUtils.isEmpty(title) ? "" : title);

        dataManager = CoreContext.getServices().get(StopImgDataManager.class);
        if (dataManager != null) {
            dataManager.loadData(subjectId);
        }
        setViewState(1);

        Map<String, String> exposureParam = new LinkedHashMap<>();
        dataManager.register(dataCallback);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mStopImgDetailRecycler.setLayoutManager(linearLayoutManager);
        adapter = new StopImgDetailAdapter(title);
        mStopImgDetailRecycler.setAdapter(adapter);
        com.zalrinex.bookreader.util.FooterHelper.attachFooter(this, mStopImgDetailSmartrefresh);
        // Load-more turns on the no-more-data footer and finishes at once, so the topic is shown
        // as a single page.
        mStopImgDetailSmartrefresh.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                if (mStopImgDetailSmartrefresh == null) {
                    return;
                }
                mStopImgDetailSmartrefresh.setNoMoreData(true);
                mStopImgDetailSmartrefresh.finishLoadMore();
            }
        });
        mStopImgDetailSmartrefresh.setOnRefreshListener(refreshLayout ->
                reloadData(refreshLayout));
        // The listener registered here is removed in onDestroy.
        observerRegistry = CoreContext.getServices().get(DialogBookService.class);
        observerRegistry.register(changeListener);
    }

    /**
     * Reports the pull-down and then requests the same subject again. The refresh ends when
     * dataCallback receives the result.
     */
    private void reloadData(RefreshLayout refreshLayout) {
        //下拉刷新
        BookExposureReporter.reportRefresh(
                String.valueOf(subjectId));
        if (dataManager != null) {
            dataManager.loadData(subjectId);
        }
    }

    @Override
    protected void onStart() {
        // Reports a page show each time the activity becomes visible, including when it returns
        // from the background.
        super.onStart();
        //专题加载
        BookExposureReporter.reportPageShow(String.valueOf(subjectId));
    }

    @Override
    protected void onDestroy() {
        // Removes this screen's callbacks from the shared services so they stop reaching a
        // destroyed activity, and empties the adapter.
        super.onDestroy();
        if (dataManager != null) {
            dataManager.unregister(dataCallback);
        }
        if (adapter != null) {
            adapter.clearItems();
        }
        if (observerRegistry != null) {
            observerRegistry.unregister(changeListener);
        }
    }

    @OnClick({R.id.base_rl})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.base_rl:
                // A retry happens only while the list is empty. Once any row is shown, tapping
                // base_rl does nothing.
                if (dataManager == null || adapter.getItemCount() > 0) {
                    return;
                }
                dataManager.loadData(subjectId);
                setViewState(1);
                break;
        }
    }
}
