/*
 * Runs the book search screen, which shows suggested tags, search history and recommended books
 * while idle, and a paged result list after a query is submitted. initViews registers
 * searchListener with the RecommendRepository service before requesting the recommend words and
 * list, so each reply reaches the listener. A button, the keyboard's search key, a tag tap or a
 * history tap sends the query as page 0. onSearchResult either fills the result adapter or
 * switches to the no-result layout. pageIndex, resultQuery, searchDone and hasResults are shared
 * by the text watcher, the listener, the ad holder and load-more, so each new query must reset
 * them before the request goes out.
 */
package com.zalrinex.bookreader.main.search.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.draronex.commonui.recycler.loadmore.LoadMoreScrollListener;
import com.draronex.commonui.recycler.loadmore.OnLoadMoreListener;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.base.AdHolder;
import com.zalrinex.bookreader.base.AdListener;
import com.zalrinex.bookreader.base.CommonActivity;
import com.zalrinex.bookreader.analytics.SearchTracker;
import com.zalrinex.bookreader.bean.searchBean.SearchBean;
import com.zalrinex.bookreader.bean.searchBean.SearchRecommondWordBean;
import com.zalrinex.bookreader.bean.searchBean.SearchRecommondWordInfo;
import com.zalrinex.bookreader.bean.searchBean.SearchResultRecommondBean;
import com.zalrinex.bookreader.bean.searchBean.SearchResultRecommondNewBean;
import com.zalrinex.bookreader.bean.stopimgdetailbean.StopImgDetailBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.activation.ActivationInfo;
import com.zalrinex.bookreader.core.reading.manager.ReadStateTracker;
import com.zalrinex.bookreader.core.search.manager.RecommendListener;
import com.zalrinex.bookreader.core.search.manager.RecommendRepository;
import com.zalrinex.bookreader.main.MainActivity;
import com.zalrinex.bookreader.main.reader2.tracker.ReaderTracker;
import com.zalrinex.bookreader.main.search.adapter.SearchHistoryAdapter;
import com.zalrinex.bookreader.main.search.adapter.SearchRecommendAdapter;
import com.zalrinex.bookreader.main.search.adapter.SearchResultAdapter;
import com.zalrinex.bookreader.main.store.adapter.BookRecommendAdapter2;
import com.zalrinex.bookreader.util.CollectionUtil;
import com.zalrinex.bookreader.util.DimenUtil;
import com.zalrinex.bookreader.util.StringUtils;
import com.zalrinex.bookreader.util.ToastUtil;
import com.zalrinex.bookreader.view.DropScrollView;
import com.zalrinex.bookreader.view.flowLayout.adapter.FlowTagAdapter;
import com.zalrinex.bookreader.view.flowLayout.view.TagFlowLayout;
import com.zalrinex.bookreader.view.flowLayout.view.TagView;
import com.zalrinex.profit.china.ad.api.AdSlot;

import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 描述：搜索功能
 */

public class SearchActivity extends CommonActivity implements OnLoadMoreListener {
    @BindView(R.id.search_page_recommond_flowlayout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.search_page_edit_del)
    ImageView mIvSearchViewDel;
    @BindView(R.id.search_page_refresh_recommond_list_iv)
    ImageView mIvSearchSuggestChangeIv;
    @BindView(R.id.search_page_all_his_iv)
    ImageView mIvAllHis;
    @BindView(R.id.search_page_edit)
    EditText mEditSearch;
    @BindView(R.id.common_right_tv)
    TextView mTvSearch;
    @BindView(R.id.search_result_no_data_ll)
    LinearLayout mLlNoSearchData;
    @BindView(R.id.item_no_data_top_tv)
    TextView mTvNoSearchDataTop;
    @BindView(R.id.item_no_data_bottom_tv)
    TextView mTvNoSearchDataBottom;
    @BindView(R.id.search_page_result_smartrefresh)
    SmartRefreshLayout mStartRefresh;
    @BindView(R.id.search_page_history_recycler)
    RecyclerView mRecyclerHis;
    @BindView(R.id.search_page_result_recycler)
    RecyclerView mRecyclerResult;
    @BindView(R.id.search_result_recommond)
    RecyclerView mRecyclerRecommond;
    @BindView(R.id.search_page_all_his_tv)
    TextView mTvAllHis;
    @BindView(R.id.search_page_all_his_ll)
    LinearLayout mLlRecommondSearch;
    @BindView(R.id.search_page_delete_all_his_tv)
    TextView mTvDeleteAllHis;
    @BindView(R.id.search_page_result_recommon_tv)
    TextView mTvRecommondResultTitle;
    @BindView(R.id.search_empty_ad_container_fl)
    FrameLayout mFlAdContainer2;
    @BindView(R.id.search_page_recommond_text)
    TextView mTvSearchFocusText;
    @BindView(R.id.search_page_refresh_ll)
    LinearLayout mLlRefreshRecommond;
    @BindView(R.id.drop_scrollview)
    DropScrollView dropScrollview;
    /**
     * True while the history list is collapsed; the all-history toggle flips it, and the text
     * watcher and the toggle derive their loadHistory argument from it.
     */
    private boolean historyFolded = true;
    /**
     * Repository service that does history storage and all network requests; its replies arrive
     * through searchListener. Every helper that touches it checks for null first.
     */
    private RecommendRepository searchManager;
    /**
     * Five tag backgrounds. The tag adapter picks one with random.nextInt(5), so that bound must
     * match this array's length.
     */
    private int[] recommendColors = {R.drawable.search_recommond_item_color_1,
            R.drawable.search_recommond_item_color_2,
            R.drawable.search_recommond_item_color_3,
            R.drawable.search_recommond_item_color_4,
            R.drawable.search_recommond_item_color_5
    };
    //搜索的关键词分页->0开始
    private int pageIndex = 0;
    /**
     * Only ever cleared here, by text changes, the clear icon and the back-clear. While it is
     * non-empty, refresh and load-more go through searchByWord instead of search.
     */
    private String searchWord;
    // 已提交的关键词
    private String resultQuery = "";

    /**
     * Suggested tags behind the flow layout; tag clicks index into it by position, so it must stay
     * in step with the adapter built from it.
     */
    private List<SearchRecommondWordInfo> recommendWords;
    //搜索结果
    private SearchResultAdapter resultAdapter;
    //搜索历史
    private SearchHistoryAdapter historyAdapter;
    //推荐书籍网格
    private BookRecommendAdapter2 recommendListAdapter;
    //推荐列表
    private SearchRecommendAdapter recommendWordAdapter;

    /**
     * Last recommended-book list and its title. They are kept so the text watcher can restore the
     * idle layout without a new request.
     */
    private List<StopImgDetailBean> recommendList;

    private String recommendTitle, fromSource, classId;

    /**
     * Launches the screen. The extras "from" and "class_id" are read back in initViews and used
     * for the show event tracked in onStart.
     */
    public static void start(Context context, String from, String classId) {
        Intent intent = new Intent();
        intent.setClass(context, SearchActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("class_id", classId);
        context.startActivity(intent);
    }


    /**
     * Runs on every edit, including the programmatic setText calls in searchWord, the clear icon
     * and the back-clear. That makes it the single place where the idle page is rebuilt.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty box restores the idle page: paging and results are reset, the tag cloud and
            // history are shown, and search-only views are hidden. Typing non-empty text never
            // starts a search by itself; it keeps the shown results' paging and shows the clear
            // icon.
            if (s.length() == 0) {
                pageIndex = 0;
                searchWord = "";
                resultAdapter.setBooks(null, null);
                mFlowLayout.setVisibility(View.VISIBLE);
                // 刷新换一批
                mLlRefreshRecommond.setVisibility(View.VISIBLE);
                // With no stored recommendations both the list and its title are hidden. Otherwise
                // the title shows only when recommendTitle is non-empty.
                if (CollectionUtil.isEmpty(recommendList)) {
                    mRecyclerRecommond.setVisibility(View.GONE);
                    mTvRecommondResultTitle.setVisibility(View.GONE);
                } else {
                    mRecyclerRecommond.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(recommendTitle)) {
                        mTvRecommondResultTitle.setVisibility(View.GONE);
                    } else {
                        mTvRecommondResultTitle.setVisibility(View.VISIBLE);
                        mTvRecommondResultTitle.setText(recommendTitle);
                    }
                }

                // A fresh vertical manager and the word adapter are needed here because
                // onRecommendResult may have replaced them with a 4-column grid and the book
                // adapter.
                mRecyclerRecommond.setLayoutManager(new LinearLayoutManager(SearchActivity.this, LinearLayoutManager.VERTICAL, false));
                mRecyclerRecommond.setAdapter(recommendWordAdapter);

                mStartRefresh.setVisibility(View.GONE);
                mIvSearchViewDel.setVisibility(View.GONE);
                mFlAdContainer2.setVisibility(View.GONE);
                mLlNoSearchData.setVisibility(View.GONE);
                // The argument is true exactly while the history is expanded, matching what the
                // fold toggle loads for that state. The stored order is reversed for display.
                List<String> mList = loadHistory(!historyFolded);
                if (mList != null) {
                    mRecyclerHis.setVisibility(View.VISIBLE);
                    Collections.reverse(mList);
                } else {
                    mRecyclerHis.setVisibility(View.GONE);
                }
                historyAdapter.setHistoryList(mList);
                if (mList != null) {
                    // The delete-all button reappears only for an expanded list of at least 3
                    // entries, and only while the all-history row is hidden.
                    if (mList.size() >= 3 && !historyFolded && mLlRecommondSearch.getVisibility() == View.GONE) {
                        mTvDeleteAllHis.setVisibility(View.VISIBLE);
                    }
                }
                updateRecommendVisibility();
            } else {
                // Reaching 50 characters only shows a toast; the watcher does not change the text.
                if (s.length() >= 50) {
                    ToastUtil.show(SearchActivity.this, getString(R.string.search_page_most_text));
                }
                // Any non-empty edit clears searchWord, so later refresh and load-more calls page
                // the submitted query through search().
                searchWord = "";
                mIvSearchViewDel.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Ad provider for slot "android_novel_native_search" at position "search", drawn into the
     * empty-result container.
     */
    AdHolder adController = new AdHolder() {
        @Override
        public AdSlot getPrimaryAdKey() {
            return adManager.getAdSlot("android_novel_native_search");
        }

        @Override
        public ViewGroup getPrimaryContainer() {
            return mFlAdContainer2;
        }

        @Override
        public void onPrimaryAdReady(AdSlot adSlot) {
            // Ads that arrive before the current query's first reply are dropped. searchDone is
            // reset on every new submission.
            if (!searchDone) {
                return;
            }

            // With results the ad is shown inside the result list. Otherwise it goes into the
            // no-result container.
            if (hasResults) {
                if (resultAdapter != null) {
                    resultAdapter.refreshAd();
                }
            } else {
                onAdCreated(true);
            }
        }

        @Override
        public String getPrimaryPosition() {
            return "search";
        }
    };

    /**
     * Set false when a query is sent and true when any reply arrives. hasResults is turned false
     * only by an empty first page, so an empty later page leaves it true.
     */
    boolean searchDone = false;
    boolean hasResults = false;
    private RecommendListener searchListener = new RecommendListener() {

        @Override
        public void onRecommendList(SearchResultRecommondNewBean bean) {
            super.onRecommendList(bean);
            if (bean == null) {
                return;
            }
            // setViewState is given 3 on a recommend-list reply; a retry click passes 1 and a load
            // failure passes 2.
            setViewState(3);
            recommendList = bean.getData();
            recommendTitle = bean.getTitle();
            if (TextUtils.isEmpty(recommendTitle)) {
                mTvRecommondResultTitle.setVisibility(View.GONE);
            } else {
                mTvRecommondResultTitle.setVisibility(View.VISIBLE);
                mTvRecommondResultTitle.setText(recommendTitle);
            }
            // An empty list hides the title as well, overriding the title check just above.
            if (CollectionUtil.isEmpty(recommendList)) {
                mRecyclerRecommond.setVisibility(View.GONE);
                mTvRecommondResultTitle.setVisibility(View.GONE);
            } else {
                mRecyclerRecommond.setVisibility(View.VISIBLE);
                mRecyclerRecommond.setLayoutManager(new LinearLayoutManager(SearchActivity.this, LinearLayoutManager.VERTICAL, false));
                // The word adapter uses viewType 0 for the idle recommendation list; an empty
                // search result switches it to 1.
                recommendWordAdapter.viewType = 0;
                mRecyclerRecommond.setAdapter(recommendWordAdapter);
                recommendWordAdapter.setBooks(recommendList);
                if (mEditSearch != null) {
                    // The tag id and the current box text go to the adapter along with the books.
                    recommendWordAdapter.setSearchInfo(String.valueOf(bean.getTagid()), StringUtils.nullToEmpty(mEditSearch.getText().toString()));
                }
            }
        }

        @Override
        public void onRecommendWords(SearchRecommondWordBean bean) {
            super.onRecommendWords(bean);
            // Replies with no data are ignored, which leaves the previous tags in place.
            if (bean != null && bean.getData() != null) {
                mLlRefreshRecommond.setVisibility(View.VISIBLE);
                if (recommendWords != null) {
                    recommendWords.clear();
                }
                if (mLlRefreshRecommond != null) {
                    recommendWords = bean.getData();
                }
                mTvSearchFocusText.setText(StringUtils.nullToEmpty(bean.getTagName()));
                // One Random per adapter, so each inflated tag gets an independent background from
                // the five colours.
                Random random = new Random();
                mFlowLayout.setAdapter(new FlowTagAdapter<SearchRecommondWordInfo>(recommendWords) {
                    @Override
                    public View getView(TagView parent, int position, SearchRecommondWordInfo bean) {
                        TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.search_recommond_item_layout, parent, false);
                        tv.setText(bean.getWord());
                        tv.setBackground(SearchActivity.this.getDrawable(recommendColors[random.nextInt(5)]));
                        return tv;
                    }
                });
            }
        }

        @Override
        public void onRequestFailed(String method, String msg) {
            super.onRequestFailed(method, msg);
        }

        @Override
        public void onRecommendResult(SearchResultRecommondBean bean, int start) {
            super.onRecommendResult(bean, start);
            // A start value of 51 skips the rest of the handler.
            if (start == 51) {
                return;
            }
            mTvRecommondResultTitle.setText(bean.getTitle());
            mTvRecommondResultTitle.setVisibility(View.VISIBLE);
            // Book recommendations replace the word list in the same recycler, as a 4-column grid
            // with the book adapter.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(SearchActivity.this, 4);

            mRecyclerRecommond.setLayoutManager(gridLayoutManager);
            mRecyclerRecommond.setAdapter(recommendListAdapter);
            recommendListAdapter.setData(bean.getData(), 0);
            recommendListAdapter.setStatInfo("1", String.valueOf(bean.getTagid()), bean.getType(), 0, "search_page", "");
            mRecyclerRecommond.setVisibility(View.VISIBLE);

            // This reply can come after an empty search result. In that case the no-result layout
            // is applied here, the same way onSearchResult applies it.
            if (searchDone && !hasResults) {
                mFlowLayout.setVisibility(View.GONE);
                mRecyclerHis.setVisibility(View.GONE);
                // 刷新换一批
                mLlRefreshRecommond.setVisibility(View.GONE);
                mTvRecommondResultTitle.setText(bean.getTitle());
                mTvRecommondResultTitle.setVisibility(View.VISIBLE);
                mFlAdContainer2.setVisibility(View.VISIBLE);
                mLlNoSearchData.setVisibility(View.VISIBLE);
                mRecyclerRecommond.setVisibility(View.VISIBLE);
                mTvRecommondResultTitle.setVisibility(View.VISIBLE);
                mLlRecommondSearch.setVisibility(View.GONE);
                mTvDeleteAllHis.setVisibility(View.GONE);
            }

        }

        @Override
        public void onSearchResult(SearchBean bean, String method) {
            super.onSearchResult(bean, method);
            // Hides the keyboard, then records action code 2 with the activation and read-state
            // services, whether or not the reply has data.
            adjustTextSize();
            CoreContext.getServices().getService(ActivationInfo.class).recordAction(2);
            CoreContext.getServices().getService(ReadStateTracker.class).recordAction(2);

            searchDone = true;
            // A null bean, null data or an empty list all count as no results. Both the refresh
            // and load-more spinners are stopped first so neither stays running.
            if (bean == null || bean.getData() == null || bean.getData().isEmpty()) {
                mStartRefresh.finishRefresh();
                resultAdapter.finishLoadMore();
                resultAdapter.refreshFooter();
                // The word adapter switches to viewType 1 and receives the query with an empty tag
                // id. The result is tracked as "2" here and as "1" on success.
                recommendWordAdapter.viewType = 1;
                if (null != mEditSearch) {
                    recommendWordAdapter.setSearchInfo("", mEditSearch.getText().toString());
                    recommendWordAdapter.notifyDataSetChanged();
                }
                SearchTracker.trackResult(method, "2");
                // Only an empty first page switches to the no-result layout. An empty later page
                // just ends load-more, so results already shown keep their ad row.
                if (pageIndex == 0) {
                    hasResults = false;
                    // The ad holder is told false here; onPrimaryAdReady later calls
                    // onAdCreated(true) when an ad arrives for an empty result.
                    adController.onAdCreated(false);
                    resultAdapter.setBooks(null, null);
                    mStartRefresh.setVisibility(View.GONE);
                    mFlowLayout.setVisibility(View.GONE);
                    mRecyclerHis.setVisibility(View.GONE);
                    // 刷新换一批
                    mLlRefreshRecommond.setVisibility(View.GONE);
                    // 推荐title
                    mTvRecommondResultTitle.setVisibility(View.VISIBLE);
                    mFlAdContainer2.setVisibility(View.VISIBLE);
                    mLlNoSearchData.setVisibility(View.VISIBLE);
                    mRecyclerRecommond.setVisibility(View.VISIBLE);
                    mTvRecommondResultTitle.setVisibility(View.VISIBLE);
                    mLlRecommondSearch.setVisibility(View.GONE);
                    mTvDeleteAllHis.setVisibility(View.GONE);
                }
                return;
            }

            // A page with data marks the query as having results, so ads go into the list from now
            // on.
            hasResults = true;

            if (mRecyclerResult != null) {
                mStartRefresh.setVisibility(View.VISIBLE);
                mRecyclerResult.setVisibility(View.VISIBLE);
            }
            // Page 0 replaces the list using the box text. A later page appends using resultQuery.
            // For example, after one load-more pageIndex is 1, so the new books are appended and
            // the footer refreshed.
            if (pageIndex == 0) {
                resultAdapter.setBooks(bean.getData(), mEditSearch.getText().toString());
                mStartRefresh.finishRefresh();
            } else if (pageIndex > 0) {
                resultAdapter.appendBooks(bean.getData(), resultQuery);
                resultAdapter.finishLoadMore();
                resultAdapter.refreshFooter();
            } else {
                mStartRefresh.finishRefresh();
                resultAdapter.finishLoadMore();
            }
            // Refreshed after every non-empty page so the in-list ad slot follows the new rows.
            resultAdapter.refreshAd();
            SearchTracker.trackResult(method, "1");
        }

        @Override
        public void onLoadFailed(String method, String msg) {
            super.onLoadFailed(method, msg);
            // Any failed load hides the result list and the recommend title, and passes 2 to
            // setViewState.
            mStartRefresh.setVisibility(View.GONE);
            setViewState(2);
            mTvRecommondResultTitle.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Marks "search" as the source line for reading that starts from this screen.
        ReaderTracker.getInstance().recordLineSource("search", true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Uses the extras from the launch intent. onStop blanks them, so a return to this screen
        // tracks empty values.
        SearchTracker.trackShow(fromSource, classId);
    }

    @Override
    protected void onStop() {
        super.onStop();
        fromSource = "";
        classId = "";
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // Extras may be absent, which leaves fromSource and classId null for the first show event.
        if (intent != null) {
            fromSource = intent.getStringExtra("from");
            classId = intent.getStringExtra("class_id");
        }
        // The listener is added before the two requests so neither reply can be missed.
        searchManager = CoreContext.getServices().getService(RecommendRepository.class);
        searchManager.addListener(searchListener);
        searchManager.requestRecommendWords();
        searchManager.requestRecommendList();

        // Sets up the shared toolbar and no-data views from the base activity: no-network image
        // and text, a loading hint, a search label on the right, and a hidden right icon.
        searchToolbar.setVisibility(View.VISIBLE);
        noDataImage.setImageResource(R.drawable.bg_no_net);
        noDataText.setText(getString(R.string.common_list_no_network));
        noDataTipText.setText(getString(R.string.list_no_data_text_loading));
        mTvSearch.setText(getString(R.string.search_page_search_text));
        rightImage.setVisibility(View.INVISIBLE);
        mTvSearch.setVisibility(View.VISIBLE);
        mTvNoSearchDataTop.setText(getString(R.string.common_list_no_data_text));
        mTvNoSearchDataTop.setTextColor(getResources().getColor(R.color.shelf_frag_no_data_text_color));
        mTvNoSearchDataBottom.setText(getString(R.string.list_no_data_text_go_shop));
        mTvNoSearchDataBottom.setTextColor(getResources().getColor(R.color.main_color));

        // Every path returns false. The local searchWord shadows the field, so the field is not
        // changed here.
        mFlowLayout.setOnTagClickListener((view, position, parent) -> {
            if (CollectionUtil.isEmpty(recommendWords)) {
                return false;
            }
            if (recommendWords.get(position) == null) {
                return false;
            }
            String searchWord = recommendWords.get(position).getWord();
            if (!TextUtils.isEmpty(searchWord)) {
                searchWord(searchWord);
                SearchTracker.trackRecommendKeyword(String.valueOf(recommendWords.get(position).getWordid()));
            }
            return false;
        });

        // Must run before the setAdapter calls below and before the watcher is added, because it
        // creates the adapters they use.
        startLoadingAnimation();
        updateRecommendVisibility();

        mRecyclerHis.setAdapter(historyAdapter);
        mRecyclerResult.setAdapter(resultAdapter);

        // History rows are shown reversed, so position p maps to stored index size - p - 1. With 5
        // entries, deleting row 0 removes index 4.
        historyAdapter.setListener(new SearchHistoryAdapter.HistoryClickListener() {
            @Override
            public void onItemClick(String s) {
                if (TextUtils.isEmpty(s)) return;
                searchWord(s);
                SearchTracker.trackHistory(s);
            }

            @Override
            public void onDelete(int position) {
                List<String> mList = loadHistory(true);
                if (!CollectionUtil.isEmpty(mList)) {
                    removeHistory(mList.size() - position - 1, false);
                }
                updateRecommendVisibility();
                // Reloads with true while the delete-all button is visible, otherwise false, then
                // reverses the list for display.
                mList = loadHistory(mTvDeleteAllHis.getVisibility() == View.VISIBLE ? true : false);
                if (!CollectionUtil.isEmpty(mList)) {
                    Collections.reverse(mList);
                }
                historyAdapter.setHistoryList(mList);
            }
        });

        // Rescales the box's pixel text size through DimenUtil.
        mEditSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.scaleSize(mEditSearch.getTextSize()));
        mEditSearch.addTextChangedListener(textWatcher);
        // SmartRefresh's own load-more is off. Paging comes from the LoadMoreScrollListener on the
        // result list, which calls canLoadMore and onLoadMore.
        mStartRefresh.setEnableLoadMore(false);
        mStartRefresh.setEnableLoadMoreWhenContentNotFull(false);
        // Pull-to-refresh re-requests page 0 with page size "10". A blank box does nothing and
        // leaves the spinner to the layout.
        mStartRefresh.setOnRefreshListener(refreshLayout -> {
            if (!TextUtils.isEmpty(searchWord)) {
                pageIndex = 0;
                searchManager.searchByWord(searchWord, String.valueOf(pageIndex));
            } else if (!TextUtils.isEmpty(mEditSearch.getText())) {
                pageIndex = 0;
                resultQuery = mEditSearch.getText().toString();
                searchManager.search(mEditSearch.getText().toString(), pageIndex, String.valueOf(10));
            }
        });
        adController.showAd(this);

        // Focusing the box shows the keyboard.
        mEditSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                applyTextSizeTheme();
            }
        });
        // The keyboard's search key submits like the button. Returning false lets the editor's
        // default handling continue.
        mEditSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                submitSearch();
            }
            return false;
        });
        // Touching the results hides the keyboard. Returning false lets the list still handle the
        // touch.
        mRecyclerResult.setOnTouchListener((v, event) -> {
            adjustTextSize();
            return false;
        });
        // View.setOnScrollChangeListener needs API 23, so older devices keep the keyboard open
        // while scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dropScrollview.setOnScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) -> adjustTextSize());
        }

        // The toolbar back arrow uses the same two-step rule as the system back key.
        leftImage.setOnClickListener(view -> {
            if (!registerHomeKeyReceiver()) {
                return;
            }
            finish();
        });
    }

    // 输入框有内容时先清空并返回 false，否则返回 true
    private boolean registerHomeKeyReceiver() {
        // The keyboard is hidden first. Clearing the text fires the watcher, which restores the
        // idle page before false is returned.
        adjustTextSize();
        if (null != mEditSearch && !StringUtils.isNullOrEmpty(mEditSearch.getText().toString())) {
            searchWord = "";
            mEditSearch.setText("");
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // The first back press with text only clears the box; the next one leaves the screen.
        if (!registerHomeKeyReceiver()) {
            return;
        }
        super.onBackPressed();
    }

    //初始化布局
    private void startLoadingAnimation() {
        // The result list gets the load-more scroll listener wired to this activity.
        LinearLayoutManager resultLayoutManager = new LinearLayoutManager(this);
        resultLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerResult.setLayoutManager(resultLayoutManager);
        mRecyclerResult.addOnScrollListener(new LoadMoreScrollListener(this));

        LinearLayoutManager hisLayoutManager = new LinearLayoutManager(this);
        hisLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerHis.setLayoutManager(hisLayoutManager);

        // Not focusable in touch mode, so the requestFocus call can take focus only outside touch
        // mode.
        LinearLayoutManager recommondLayoutManager = new LinearLayoutManager(this);
        recommondLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerRecommond.setLayoutManager(recommondLayoutManager);
        mRecyclerRecommond.setFocusableInTouchMode(false);
        mRecyclerRecommond.requestFocus();

        // 初始化搜索结果适配器
        resultAdapter = new SearchResultAdapter();

        // 初始化搜索历史记录
        List<String> mList = loadHistory(false);
        // The history list is made visible only when stored entries exist. A null list is still
        // passed to the adapter.
        if (mList != null && mList.size() > 0) {
            Collections.reverse(mList);
            mRecyclerHis.setVisibility(View.VISIBLE);
        }
        // 初始化搜索历史纪录适配器
        historyAdapter = new SearchHistoryAdapter(mList);
        // 初始化推荐列表适配器
        recommendListAdapter = new BookRecommendAdapter2();
        // 初始化推荐搜索适配器
        recommendWordAdapter = new SearchRecommendAdapter();
        // The word adapter is the recommend list's first adapter; onRecommendResult may replace it
        // with the book grid.
        mRecyclerRecommond.setAdapter(recommendWordAdapter);
    }

    /**
     * The all-history row needs at least 4 entries from loadHistory(true). With 3 entries it stays
     * hidden.
     */
    private void updateRecommendVisibility() {
        List<String> mList = loadHistory(true);
        if (!CollectionUtil.isEmpty(mList) && mList.size() >= 4) {
            mLlRecommondSearch.setVisibility(View.VISIBLE);
        } else {
            mLlRecommondSearch.setVisibility(View.GONE);
        }
    }

    /**
     * 600 ms rotation. It turns the fold arrow between 0 and 180 degrees and spins the refresh
     * icon a full 360.
     */
    private void rotateIcon(ImageView iconView, float startDegree, float endDegree) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(iconView, "rotation", new float[]{startDegree, endDegree});
        animator.setDuration(600);
        animator.start();
    }

    private void saveHistory(String keyword) {
        if (null != searchManager) {
            searchManager.addHistory(keyword);
        }
    }

    /**
     * Hides the history list when the remaining list is empty. The delete-all button is hidden
     * only for a remove-all.
     */
    public void removeHistory(int index, boolean isRemoveAll) {
        if (null == searchManager) {
            return;
        }
        List<String> mAnList = searchManager.removeHistory(index, isRemoveAll);
        if (CollectionUtil.isEmpty(mAnList)) {
            mRecyclerHis.setVisibility(View.GONE);
        }
        if (isRemoveAll && mTvDeleteAllHis.getVisibility() == View.VISIBLE) {
            mTvDeleteAllHis.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null when the repository is missing, so callers must handle null as well as empty.
     */
    private List<String> loadHistory(boolean foldedState) {
        return null == searchManager ? null : searchManager.getHistory(foldedState);
    }

    @OnClick({R.id.common_right_tv, R.id.base_rl, R.id.search_page_edit_del, R.id.search_page_all_his_ll, R.id.search_page_delete_all_his_tv, R.id.search_page_refresh_recommond_list_tv, R.id.search_page_refresh_recommond_list_iv, R.id.item_no_data_ll})
    public void onViewClick(View view) {
        switch (view.getId()) {
            //刷新
            case R.id.base_rl:
                // Retry re-requests both recommend calls and passes 1 to setViewState.
                if (null != searchManager) {
                    searchManager.requestRecommendWords();
                    searchManager.requestRecommendList();
                    setViewState(1);
                }
                break;
            //确认搜索
            case R.id.common_right_tv:
                submitSearch();
                break;
            //清除搜索输入框
            case R.id.search_page_edit_del:
                searchWord = "";
                if (null != mEditSearch) {
                    mEditSearch.setText("");
                }
                break;
            //隐藏 展开历史纪录 删除标题 删除按钮
            case R.id.search_page_all_his_ll:
                // historyFolded is read before it flips, so a collapsed list loads with true as it
                // expands. The arrow then turns 0 to 180.
                List<String> mList = loadHistory(historyFolded);
                Collections.reverse(mList);
                historyAdapter.setHistoryList(mList);
                if (!historyFolded) {
                    mTvDeleteAllHis.setVisibility(View.GONE);
                    mTvAllHis.setText(getString(R.string.search_page_all_his_text));
                    rotateIcon(mIvAllHis, 180f, 0f);
                    historyFolded = true;
                } else {
                    mTvDeleteAllHis.setVisibility(View.VISIBLE);
                    mTvAllHis.setText("");
                    rotateIcon(mIvAllHis, 0f, 180f);
                    historyFolded = false;
                    adjustTextSize();
                }
                break;
            //删除所有历史纪录
            case R.id.search_page_delete_all_his_tv:
                mTvDeleteAllHis.setVisibility(View.GONE);
                mLlRecommondSearch.setVisibility(View.GONE);
                // Stored history is cleared, then the collapsed list is reloaded and shown.
                removeHistory(0, true);
                mList = loadHistory(false);
                if (mList != null) {
                    Collections.reverse(mList);
                }
                historyAdapter.setHistoryList(mList);
                break;
            //换一批推荐词
            case R.id.search_page_refresh_recommond_list_tv:
            // Only the suggested tags are requested again; the recommended books are left as they
            // are.
            case R.id.search_page_refresh_recommond_list_iv:
                rotateIcon(mIvSearchSuggestChangeIv, 0f, 360f);
                searchManager.requestRecommendWords();
                adjustTextSize();
                SearchTracker.trackChange();
                break;
            case R.id.item_no_data_ll:
                // Opens MainActivity with argument 1 from the no-data panel.
                MainActivity.start(SearchActivity.this, 1);
                break;
        }
    }

    /**
     * 搜索
     * 1. 获取关键字
     * 2. 获取数据
     */
    private void submitSearch() {
        if (null == mEditSearch) {
            return;
        }
        // Whitespace-only input is rejected with a toast. Text of 50 or more characters is still
        // searched after its toast.
        if (TextUtils.isEmpty(mEditSearch.getText().toString().trim())) {
            ToastUtil.show(this, getString(R.string.search_page_please_input_content));
            return;
        }
        if (mEditSearch.getText().toString().length() >= 50) {
            ToastUtil.show(SearchActivity.this, getString(R.string.search_page_most_text));
        }
        adjustTextSize();
        /**
         * no.1 缓存
         * no.2 隐藏历史纪录
         */
        saveHistory(mEditSearch.getText().toString());
        mFlowLayout.setVisibility(View.GONE);
        mRecyclerHis.setVisibility(View.GONE);
        mLlRefreshRecommond.setVisibility(View.GONE);
        mLlRecommondSearch.setVisibility(View.GONE);
        mRecyclerRecommond.setVisibility(View.GONE);
        mTvRecommondResultTitle.setVisibility(View.GONE);
        mTvDeleteAllHis.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mEditSearch.getText().toString().trim())) {
            // searchDone is cleared before sending so a late ad is ignored. resultQuery keeps the
            // submitted text for load-more.
            searchDone = false;
            pageIndex = 0;
            resultQuery = mEditSearch.getText().toString();
            searchManager.search(mEditSearch.getText().toString(), pageIndex, String.valueOf(10));
            adController.onAdClosed();
            // Tracked as "button_click" for both the button and the keyboard search key.
            SearchTracker.trackSearchAction("button_click");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != searchManager) {
            // Unregistering first keeps repository replies from reaching views and adapters that
            // are released below.
            searchManager.removeListener(searchListener);
        }
        if (null != adController) {
            adController.onAdSkipped();
        }
        if (null != mEditSearch) {
            mEditSearch.removeTextChangedListener(textWatcher);
        }
        if (null != recommendWords) {
            recommendWords.clear();
        }
        if (recommendColors != null) {
            recommendColors = null;
        }
        if (null != recommendList) {
            recommendList.clear();
        }
        if (mFlAdContainer2 != null) {
            mFlAdContainer2.removeAllViews();
        }
        if (null != resultAdapter) {
            resultAdapter.release();
        }
        if (recommendColors != null) {
            recommendColors = null;
        }
        if (null != historyAdapter) {
            historyAdapter.clearHistory();
        }
        if (null != recommendListAdapter) {
            recommendListAdapter.release();
        }
        if (null != recommendWordAdapter) {
            recommendWordAdapter.clearBooks();
        }
    }

    @Override
    public boolean canLoadMore() {
        // Delegates to the result adapter, which decides whether another page can follow.
        return resultAdapter.canLoadMore();
    }

    @Override
    public void onLoadMore() {
        resultAdapter.showLoadingMore();
        // The page number is increased before the request. After page 0, the first load-more asks
        // for page 1 and onSearchResult appends it.
        pageIndex = pageIndex + 1;
        if (!TextUtils.isEmpty(searchWord)) {
            searchManager.searchByWord(searchWord, String.valueOf(pageIndex));
        } else {
            // Pages resultQuery rather than the box text, so edits after submitting do not change
            // which query is paged.
            searchManager.search(resultQuery, pageIndex, String.valueOf(10));
        }
    }

    private void searchWord(String word) {
        if (null == mEditSearch) {
            return;
        }
        // Setting the text runs the watcher first, which resets the searchWord field. The cursor
        // is then moved to the end of the new text.
        mEditSearch.setText(word);
        // Unlike submitSearch, tag and history searches skip the blank and length checks and the
        // search-action event. History is saved after the request.
        mEditSearch.setSelection(mEditSearch.getText().length());
        searchDone = false;
        pageIndex = 0;
        resultQuery = mEditSearch.getText().toString();
        searchManager.search(mEditSearch.getText().toString(), pageIndex, String.valueOf(10));
        adController.onAdClosed();
        saveHistory(word);
    }

    // 隐藏软键盘
    protected void adjustTextSize() {
        if (null == mEditSearch) {
            return;
        }
        // A null window token means the box is not attached, and nothing is done.
        IBinder iBinder = mEditSearch.getWindowToken();
        if (iBinder != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(iBinder, 0);
            }
        }
    }

    /**
     * 显示软键盘
     */
    protected void applyTextSizeTheme() {
        try
        {
            // Forces the keyboard open for the box. Any exception is printed and swallowed.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                //只是显示键盘
                imm.showSoftInput(mEditSearch, InputMethodManager.SHOW_FORCED);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
