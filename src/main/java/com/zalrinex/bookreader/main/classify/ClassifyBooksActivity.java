/*
 * Lists one category's books, paged through CategoryService using the chosen sub-category id and
 * the sort code of the chosen filter. The intent gives the category, its name, the starting filter
 * and the source for stats. The first answer that carries classes fills the sub-category chips in
 * both the header and the floating bar. Picking a chip or a filter reports stats, redraws both
 * copies of the selection and reloads from page 0. Each load takes a new request number, and only
 * the answer to the newest one is applied. An AppBarLayout offset listener shows the floating bar
 * once the header has fully collapsed.
 */
package com.zalrinex.bookreader.main.classify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.CategoryStats;
import com.zalrinex.bookreader.base.BaseActivity;
import com.zalrinex.bookreader.bean.ClassifyBean;
import com.zalrinex.bookreader.bean.storebean.ClassBooksBean;
import com.zalrinex.bookreader.bean.storebean.StorePageBookInfo;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.category.intf.CategoryService;
import com.zalrinex.bookreader.main.classify.adapter.ClassifyBooksAdapter;
import com.zalrinex.bookreader.main.search.activity.SearchActivity;
import com.zalrinex.bookreader.main.store.activity.BookDetailActivity;
import com.zalrinex.bookreader.util.FooterHelper;
import com.zalrinex.bookreader.util.StringUtils;
import com.zalrinex.bookreader.util.ToastUtil;
import com.zalrinex.bookreader.util.UserPrefs;
import com.zalrinex.bookreader.view.flowLayout.adapter.FlowTagAdapter;
import com.zalrinex.bookreader.view.flowLayout.view.TagFlowLayout;
import com.zalrinex.bookreader.view.flowLayout.view.TagView;
import com.zalrinex.bookreader.view.refreshlayout.PreLoadingSmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * One category's books: the categories of its sex as sub-category chips, the hot / new / finished
 * filters (both again in a bar that floats once the header has scrolled away) and a paged list.
 * index picks the filter the page opens on.
 */
public class ClassifyBooksActivity extends BaseActivity {
    /** The sort codes of the hot / new / finished filters, and their names in the stats. */
    private static final String[] FILTER_CODES = {"RM", "ZX", "WJ"};
    /**
     * Indexed by filter just like FILTER_CODES.
     */
    private static final String[] FILTER_NAMES = {"hot", "new", "finish"};
    /**
     * Page size for every request; a page shorter than this ends paging.
     */
    static int pageSize = 10;

    /**
     * Header and floating-bar controls come in pairs, which showSubclasses and showFilter keep in
     * step.
     */
    TagFlowLayout mClassifyBookHeaderSelectFlowlayout;
    TextView mTvHeaderHot;
    TextView mTvHeaderNew;
    TextView mTvHeaderFinish;
    View mViewHeaderBottom;
    TextView mTvFloatTitle;
    TextView mTvFloatHot;
    TextView mTvFloatNew;
    TextView mTvFloatFinish;
    View mViewHeaderSplit;
    View mViewFloatSplit;
    View mHeader;
    RelativeLayout mClassifyBookListRl;
    RecyclerView mRecyclerView;
    PreLoadingSmartRefreshLayout mRefreshLayout;
    TagFlowLayout mClassifyBookFloatSelectFlowlayout;
    RelativeLayout mRlTitle;
    RelativeLayout mClassifyBookListFloat;
    LinearLayout mLlNoneData;
    ImageView mIvNoneData;
    TextView mTvNoneData;
    AppBarLayout mAppBarLayout;

    /**
     * classId stays the category that was opened and is what stats and search get; subclassId
     * starts equal to it and follows the chip choice, and it is the id loads use.
     */
    private int classId;
    private int subclassId;
    private String subclassName;
    private int filter;
    private String from;
    private int page;
    private boolean loading;
    private boolean noMore;
    /**
     * Incremented by every load; an answer is applied only if its captured value still equals
     * this.
     */
    private int request;
    /**
     * Filled once from the first answer carrying classes, then kept across filter and chip
     * changes.
     */
    private final List<ClassifyBean.DataBean.ClassesBean> subclasses = new ArrayList<>();
    private ClassifyBooksAdapter adapter;

    /**
     * A context that is not an Activity has no task to start into, hence FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context, int classId, String name, int index, String from) {
        Intent intent = new Intent(context, ClassifyBooksActivity.class);
        intent.putExtra("class_id", classId);
        intent.putExtra("class_name", name);
        intent.putExtra("index", index);
        intent.putExtra("from", from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, int classId, String name, int index, String from) {
        start(context, classId, name, index, from);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_classify_books;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Both start as the category id, so the first load shows the whole category and a chip
        // whose classid equals it starts selected.
        classId = subclassId = intent.getIntExtra("class_id", 0);
        subclassName = StringUtils.nullToEmpty(intent.getStringExtra("class_name"));
        // Clamps the index into FILTER_CODES: 5 becomes 2, -1 becomes 0.
        filter = Math.max(0, Math.min(FILTER_CODES.length - 1, intent.getIntExtra("index", 0)));
        from = intent.getStringExtra("from");
        centerText.setText(subclassName);
        rightImage.setImageResource(R.drawable.icon_common_search);
        rightImage.setVisibility(View.VISIBLE);

        adapter = new ClassifyBooksAdapter(this::onBookClick);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        FooterHelper.attachFooter(this, mRefreshLayout);
        mRefreshLayout.setRecyclerView(mRecyclerView);
        mRefreshLayout.setPreLoadingListener(this::loadMore);
        mRefreshLayout.setOnLoadMoreListener(layout -> loadMore());
        mRefreshLayout.setOnRefreshListener(layout -> load(0));
        // The offset grows negative as the header collapses; with a scroll range of 300, an offset
        // of -300 shows the floating bar and -299 hides it. A zero range keeps it hidden.
        mAppBarLayout.addOnOffsetChangedListener((bar, offset) -> mClassifyBookListFloat.setVisibility(
                bar.getTotalScrollRange() > 0 && -offset >= bar.getTotalScrollRange() ? View.VISIBLE : View.GONE));
        // Runs before the first load so the opening filter is selected and the floating title is
        // set.
        showFilter();
        CategoryStats.reportShow(String.valueOf(classId), from, String.valueOf(UserPrefs.getSelectedSex()));
        setViewState(1);
        load(0);
    }

    /**
     * Example: chip A then chip B picked quickly send requests 1 and 2; when request 1 answers,
     * request is already 2, so that answer is dropped. Answers arriving while finishing are
     * dropped too.
     */
    private void load(int pageIndex) {
        loading = true;
        final int current = ++request;
        CoreContext.getServices().getService(CategoryService.class).loadClassBooks(subclassId, FILTER_CODES[filter],
                pageIndex, pageSize, (bean, p) -> {
                    // an answer for a chip or filter chosen before the last one is dropped
                    if (current == request && !isFinishing()) {
                        onBooks(bean, p);
                    }
                });
    }

    private void loadMore() {
        if (loading || noMore) {
            return;
        }
        load(page + 1);
    }

    /**
     * A null bean toasts on every failure but switches to the error state only for page 0, leaving
     * page unchanged so the next load-more retries. A null book list counts as empty, which sets
     * noMore (0 < 10) and shows the no-data view when nothing is listed yet.
     */
    private void onBooks(ClassBooksBean bean, int pageIndex) {
        loading = false;
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (bean == null) {
            if (pageIndex == 0) {
                setViewState(2);
            }
            ToastUtil.show(this, getString(R.string.network_connection_error));
            return;
        }
        setViewState(3);
        // Chips are built only while subclasses is empty, so later answers do not rebuild or
        // reorder them.
        if (subclasses.isEmpty() && bean.getClasses() != null) {
            subclasses.addAll(bean.getClasses());
            showSubclasses();
        }
        List<StorePageBookInfo> books = bean.getData() == null ? new ArrayList<>() : bean.getData();
        if (pageIndex == 0) {
            adapter.setBooks(books);
            // A new first page also jumps back to the top, as it follows a chip, filter or refresh
            // change.
            mRecyclerView.scrollToPosition(0);
        } else {
            adapter.appendBooks(books);
        }
        page = pageIndex;
        noMore = books.size() < pageSize;
        mRefreshLayout.setNoMoreData(noMore);
        mLlNoneData.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Stats get both ids and the filter's name, while the detail screen gets the sub-category id.
     */
    private void onBookClick(View view, int position, StorePageBookInfo book) {
        CategoryStats.reportBookClick(String.valueOf(book.getBookid()), String.valueOf(position), String.valueOf(classId),
                String.valueOf(subclassId), FILTER_NAMES[filter]);
        BookDetailActivity.launch(this, String.valueOf(book.getBookid()), book.getTitle(), "classify", "", "",
                String.valueOf(subclassId), "");
    }

    /**
     * Gives both flow layouts a fresh adapter each time; a chip is drawn selected when its classid
     * equals subclassId. It is called again after a chip tap to move the selection.
     */
    private void showSubclasses() {
        for (TagFlowLayout flowLayout : new TagFlowLayout[]{mClassifyBookHeaderSelectFlowlayout, mClassifyBookFloatSelectFlowlayout}) {
            flowLayout.setAdapter(new FlowTagAdapter<ClassifyBean.DataBean.ClassesBean>(subclasses) {
                @Override
                public View getView(TagView parent, int position, ClassifyBean.DataBean.ClassesBean bean) {
                    TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_tag, parent, false);
                    tv.setText(bean.classname);
                    tv.setSelected(bean.classid == subclassId);
                    return tv;
                }
            });
            // A tap switches subclassId and subclassName, reports stats, redraws chips and filters
            // (the floating title uses the new name) and reloads page 0.
            flowLayout.setOnTagClickListener((view, position, parent) -> {
                ClassifyBean.DataBean.ClassesBean bean = subclasses.get(position);
                subclassId = bean.classid;
                subclassName = bean.classname;
                CategoryStats.reportDetail(String.valueOf(classId), String.valueOf(subclassId), FILTER_NAMES[filter]);
                showSubclasses();
                showFilter();
                load(0);
                return true;
            });
        }
    }

    private void showFilter() {
        // Rows follow the filter index; column 0 is the header copy, column 1 the floating one.
        TextView[][] filters = {{mTvHeaderHot, mTvFloatHot}, {mTvHeaderNew, mTvFloatNew}, {mTvHeaderFinish, mTvFloatFinish}};
        for (int i = 0; i < filters.length; i++) {
            for (TextView tv : filters[i]) {
                tv.setSelected(i == filter);
            }
        }
        // The floating title joins the sub-category name and the header filter's text with " · ".
        mTvFloatTitle.setText(subclassName + " · " + filters[filter][0].getText());
    }

    /**
     * Tapping the filter already chosen still reports and reloads.
     */
    private void setFilter(int index) {
        filter = index;
        CategoryStats.reportDetail(String.valueOf(classId), String.valueOf(subclassId), FILTER_NAMES[filter]);
        showFilter();
        load(0);
    }

    /**
     * Header and floating copies of each filter map to the same index. The floating title scrolls
     * to the top and expands the header. The search icon passes the top category.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_header_hot:
            case R.id.tv_float_hot:
                setFilter(0);
                break;
            case R.id.tv_header_new:
            case R.id.tv_float_new:
                setFilter(1);
                break;
            case R.id.tv_header_finish:
            case R.id.tv_float_finish:
                setFilter(2);
                break;
            case R.id.tv_float_title:
                mRecyclerView.scrollToPosition(0);
                mAppBarLayout.setExpanded(true);
                break;
            case R.id.common_right_iv:
                SearchActivity.start(this, "classify", String.valueOf(classId));
                break;
            case R.id.base_rl:
            case R.id.ll_none_data:
                // Retries only when idle and nothing is listed, so a tap cannot stack a second
                // load.
                if (!loading && adapter.getItemCount() == 0) {
                    setViewState(1);
                    load(0);
                }
                break;
            default:
                break;
        }
    }
}
