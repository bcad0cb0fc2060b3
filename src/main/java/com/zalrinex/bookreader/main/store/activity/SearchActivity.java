/*
 * Runs a book search screen with keyword searches from the text box or a history entry, category
 * searches from recommended tags, paged results, a no-result view with recommended books, and an
 * ad slot. Every request goes through the SearchApi taken from ServiceLocator, and every answer
 * comes back on searchCallback, which reads pageIndex to decide whether to replace or append
 * results. pageIndex, currentClassId, resultQuery and resultClassId are shared state: each search
 * entry point resets them before requesting, load more continues from resultQuery or
 * resultClassId, and the text watcher clears currentClassId on any edit. Search history lives in
 * the default SharedPreferences as a JSON list that is stored oldest first and read back newest
 * first. The ad and the search load side by side, and searchFinished and hasResult let whichever
 * finishes last place the ad.
 */
package com.zalrinex.bookreader.main.store.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loadmore.recycler.scroll.listener.LoadMoreCallback;
import com.loadmore.recycler.scroll.listener.LoadMoreScrollListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.base.BaseActivity;
import com.zalrinex.bookreader.base.StoreAdSlotAdapter;
import com.zalrinex.bookreader.base.AdSlot;
import com.zalrinex.bookreader.core.ServiceLocator;
import com.zalrinex.bookreader.core.search.api.SearchApi;
import com.zalrinex.bookreader.core.search.api.SearchCallback;
import com.zalrinex.bookreader.bean.searchBean.SearchBean;
import com.zalrinex.bookreader.bean.searchBean.SearchRecommondBean;
import com.zalrinex.bookreader.bean.searchBean.SearchRecommondInfo;
import com.zalrinex.bookreader.bean.searchBean.SearchResultRecommondBean;
import com.zalrinex.bookreader.main.store.adapter.SearchHistoryAdapter;
import com.zalrinex.bookreader.main.store.adapter.SearchResultAdapter;
import com.zalrinex.bookreader.main.store.adapter.SearchRecommondAdapter;
import com.zalrinex.bookreader.util.StringUtils;
import com.zalrinex.profit.china.ad.config.AdConfig;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

import obnerel.li.utils.JsonHelper;
import obnerel.li.utils.StatsHelper;

/**
 * Implements LoadMoreCallback so the LoadMoreScrollListener on the result list can ask canLoadMore
 * and then call onLoadMore.
 */
public class SearchActivity extends BaseActivity implements LoadMoreCallback {

    @BindView(R.id.common_list_no_data_rl)
    RelativeLayout mCommonListNoDataRl;
    @BindView(R.id.iv_net_error)
    ImageView mIvNetError;
    @BindView(R.id.tv_net_error)
    TextView mTvNetError;
    @BindView(R.id.tv_net_error_tp)
    TextView mTvNetErrorTp;
    @BindView(R.id.fl_ad_container2)
    FrameLayout mFlAdContainer2;
    @BindView(R.id.ll_no_search_data)
    LinearLayout mLlNoSearchData;

    private SearchHistoryAdapter historyAdapter;
    private SearchResultAdapter resultAdapter;
    @BindView(R.id.iv_all_his)
    ImageView mIvAllHis;
    @BindView(R.id.tv_all_his)
    TextView mTvAllHis;
    @BindView(R.id.tv_delete_all_his)
    TextView mTvDeleteAllHis;
    @BindView(R.id.flow_layout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.ll_refresh_recommond)
    LinearLayout mLlRefreshRecommond;
    @BindView(R.id.start_refresh)
    SmartRefreshLayout mStartRefresh;
    @BindView(R.id.iv_search_view_del)
    ImageView mIvSearchViewDel;
    @BindView(R.id.edit_search)
    EditText mEditSearch;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.fl_ad_container)
    FrameLayout mFlAdContainer;
    @BindView(R.id.recycler_recommond)
    RecyclerView mRecyclerRecommond;
    @BindView(R.id.ll_recommond_search)
    LinearLayout mLlRecommondSearch;
    @BindView(R.id.recycler_his)
    RecyclerView mRecyclerHis;
    @BindView(R.id.recycler_result)
    RecyclerView mRecyclerResult;
    @BindView(R.id.tv_recommond_result_title)
    TextView mTvRecommondResultTitle;

    /**
     * True while the history list is collapsed. A tap on the all-history row then loads the full
     * list, shows the delete-all link and turns the arrow to 180, and the next tap reverses all
     * three.
     */
    private boolean historyExpanded = true;
    /**
     * Tag backgrounds, indexed with random.nextInt(3), so the bound in onRecommondLoaded has to
     * match this array's length of three.
     */
    private int[] recommondColors = new int[]{R.drawable.search_recommond_item_color_1, R.drawable.search_recommond_item_color_2, R.drawable.search_recommond_item_color_3};
    /**
     * Page of the latest request. Each new search and each refresh resets it to 0, and load more
     * adds 1. The callback reads it when the answer arrives: 0 replaces the list and a value above
     * 0 appends.
     */
    private int pageIndex = 0;
    /**
     * Class id of a tag search, kept only until the box text changes. The text watcher clears it
     * on any edit, and onRefresh uses it to choose a class search over a keyword search.
     */
    private String currentClassId;
    // 已提交的关键词或分类及其最后请求的分页
    private String resultQuery = "";
    /**
     * When this is non-empty, load more pages by class and ignores resultQuery.
     */
    private String resultClassId = "";
    /**
     * Set only by onRecommondLoaded. Tag positions index into this list, since the TagAdapter is
     * built from it.
     */
    private List<SearchRecommondInfo> searchRecommondInfos;
    private SearchApi searchApi;

    /**
     * Opens this screen from the given context with an explicit intent.
     */
    public static void start(Context mContext) {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, SearchActivity.class);
        mContext.startActivity(mIntent);
    }


    @Override
    protected void initViews() {
        searchApi = ServiceLocator.getInstance().getService(SearchApi.class);
        // Asks for recommendation tags with the argument "6", the same one the change-tags link
        // sends; the answer arrives in onRecommondLoaded.
        searchApi.requestRecommond("6");
        searchApi.addCallback(searchCallback);

        // Sets up the shared no-data view as a network-error view once; onError is the only place
        // in this class that makes it visible.
        mIvNetError.setImageResource(R.drawable.net_error_icon);
        mTvNetError.setText(getString(R.string.common_list_no_network));
        mTvNetErrorTp.setVisibility(View.GONE);

        mFlowLayout.setOnTagClickListener((view, position, parent) -> SearchActivity.this.onTagClick(view, position, parent));

        // Has to run before the adapters are attached and the history listener is set, because it
        // is what creates both adapters.
        initRecyclerViews();
        updateRecommondVisibility();
        mRecyclerHis.setAdapter(historyAdapter);
        mRecyclerResult.setAdapter(resultAdapter);
        historyAdapter.setOnHistoryListener(new SearchHistoryAdapter.OnHistoryListener() {
            @Override
            public void onItemClick(String mHis) {
                if (TextUtils.isEmpty(mHis)) {
                    return;
                }
                // setText fires the text watcher, which clears currentClassId, so
                // this runs as a keyword search.
                mEditSearch.setText(mHis);
                mEditSearch.setSelection(mHis.length());
                // Unlike the search button, this path neither saves the entry again nor hides the
                // tags and the history list.
                searchFinished = false;
                pageIndex = 0;
                resultQuery = mHis;
                resultClassId = "";
                searchApi.search(mEditSearch.getText().toString(), pageIndex, String.valueOf(10));
                adController.loadAd();
            }

            @Override
            public void onItemRemove(int position) {
                // position counts in the newest-first order the adapter shows, which is the order
                // removeHistory loads. The list is then reloaded to at most three entries,
                // whatever historyExpanded says.
                removeHistory(position, false);
                updateRecommondVisibility();
                historyAdapter.setData(loadSearchHistory(false));
            }
        });
        mEditSearch.addTextChangedListener(textWatcher);
        // Load more on the refresh layout is turned off. Further pages come from the
        // LoadMoreScrollListener added in initRecyclerViews, so this layout only handles
        // pull-to-refresh.
        mStartRefresh.setEnableLoadMore(false);
        mStartRefresh.setEnableAutoLoadMore(false);
        mStartRefresh.setOnRefreshListener(refreshLayout -> SearchActivity.this.onRefresh(refreshLayout));
        adController.bind(this);
        mEditSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    showKeyboard();
                }
            }
        });

        mRecyclerResult.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                // Returns false so the touch is not consumed and the list still scrolls and takes
                // clicks after the keyboard hides.
                return false;
            }
        });
    }

    /**
     * Runs a category search for the tapped tag. The class id has to be stored after setText,
     * because setText fires the text watcher, which clears currentClassId for any non-empty text.
     * resultQuery is left as is, since onLoadMore prefers resultClassId. An analytics event is
     * logged only for a non-empty class name.
     */
    private boolean onTagClick(View view, int position, FlowLayout parent) {
        searchRecommondInfos.get(position).getClassname();
        mEditSearch.setText(searchRecommondInfos.get(position).getClassname());
        mEditSearch.setSelection(searchRecommondInfos.get(position).getClassname().length());
        searchFinished = false;
        pageIndex = 0;
        currentClassId = String.valueOf(searchRecommondInfos.get(position).getClassid());
        resultClassId = currentClassId;
        searchApi.searchByClass(currentClassId, String.valueOf(pageIndex));
        adController.loadAd();
        if (!StringUtils.isEmpty(searchRecommondInfos.get(position).getClassname())) {
            JSONObject jsonObject = new JSONObject();
            JsonHelper.put(jsonObject, "class_name", searchRecommondInfos.get(position).getClassname());
            StatsHelper.logEvent("search", "class", jsonObject);
        }
        return false;
    }

    /**
     * Reloads page 0 by class while currentClassId survives (no edit since the tag tap), otherwise
     * by the box text as a fresh keyword search. With neither, no request is sent.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        if (!TextUtils.isEmpty(currentClassId)) {
            pageIndex = 0;
            searchApi.searchByClass(currentClassId, String.valueOf(pageIndex));
        } else if (!TextUtils.isEmpty(mEditSearch.getText())) {
            pageIndex = 0;
            resultQuery = mEditSearch.getText().toString();
            resultClassId = "";
            searchApi.search(mEditSearch.getText().toString(), pageIndex, String.valueOf(10));
        }
    }

    /**
     * The result list pages through LoadMoreScrollListener, and recommended books show four per
     * row. The history adapter starts with the collapsed list of at most three, which is null when
     * nothing is stored.
     */
    private void initRecyclerViews() {
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerResult.setLayoutManager(manager1);
        mRecyclerResult.addOnScrollListener(new LoadMoreScrollListener(this));

        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerHis.setLayoutManager(manager2);

        GridLayoutManager manager3 = new GridLayoutManager(this, 4);
        mRecyclerRecommond.setLayoutManager(manager3);

        resultAdapter = new SearchResultAdapter();
        historyAdapter = new SearchHistoryAdapter(loadSearchHistory(false));
    }

    /**
     * Shows mLlRecommondSearch only when the full history holds four or more entries, more than
     * the three the collapsed list shows. With nothing stored, loadSearchHistory returns null and
     * the row hides.
     */
    private void updateRecommondVisibility() {
        if (loadSearchHistory(true) == null || loadSearchHistory(true).size() < 4) {
            mLlRecommondSearch.setVisibility(View.GONE);
            return;
        }
        mLlRecommondSearch.setVisibility(View.VISIBLE);
    }

    /**
     * Animates the arrow's rotation over 300 ms; callers pass 0 to 180 on expand and 180 to 0 on
     * collapse.
     */
    private void rotateHistoryArrow(float from, float to) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(mIvAllHis, "rotation", from, to);
        oa.setDuration(300);
        oa.start();
    }


    /**
     * Appends keyword unless it is already stored, in which case the entry keeps its old place.
     * loadSearchHistory has already dropped the oldest entry when ten are stored, so the saved
     * list stays at ten: stored a to j plus k gives b to k.
     */
    private void saveSearchHistory(String keyword) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(obnerel.li.ContextHolder.getContext());
        List<String> list;
        if (loadSearchHistory(true) == null) {
            list = new ArrayList<>();
        } else {
            list = loadSearchHistory(true);
        }
        if (list.contains(keyword)) {
            return;
        }
        // back to stored order (oldest first) before appending
        Collections.reverse(list);
        list.add(keyword);
        String json = new Gson().toJson(list);
        sp.edit().putString("search_his_list", json).apply();
    }

    /**
     * Always removes the stored key first, then, unless all is set, writes back the remaining
     * entries. position indexes the newest-first list that loadSearchHistory returns.
     */
    public void removeHistory(int position, boolean all) {
        List<String> his = loadSearchHistory(true);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(obnerel.li.ContextHolder.getContext());
        sp.edit().remove("search_his_list").apply();
        if (all) {
            return;
        }
        his.remove(position);
        // An emptied list removes the key instead of storing an empty array, so later loads return
        // null just as when there is no history.
        if (his.size() == 0) {
            sp.edit().remove("search_his_list").apply();
            return;
        }
        // back to stored order (oldest first) before saving
        Collections.reverse(his);
        String json = new Gson().toJson(his);
        sp.edit().putString("search_his_list", json).apply();
    }

    /**
     * Returns the search history newest first, all of it or at most three entries.
     */
    private List<String> loadSearchHistory(boolean all) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(obnerel.li.ContextHolder.getContext());
        String json = sp.getString("search_his_list", "");
        if (TextUtils.isEmpty(json)) {
            // Returns null, not an empty list, when nothing is stored.
            return null;
        }
        List<String> list = new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        // With exactly ten stored, the oldest entry drops from the returned copy only. It leaves
        // storage when a later save writes the list back, which keeps the history at ten.
        if (list.size() == 10) {
            list.remove(0);
        }
        Collections.reverse(list);
        if (all) {
            return list;
        }
        // subList returns a view over the reversed list; for example, stored a, b, c, d, e gives
        // e, d, c.
        if (list.size() > 3) {
            return list.subList(0, 3);
        }
        return list.subList(0, list.size());
    }

    @OnClick({R.id.search_page_left_iv, R.id.search_page_toolbar_right_tv, R.id.search_page_refresh_recommond_list_tv,
            R.id.search_page_edit_del, R.id.search_page_delete_all_his_tv, R.id.search_page_all_his_ll})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.search_page_left_iv:
                // Reports result 2 before leaving.
                reportSearchResult(2);
                finish();
                break;
            case R.id.search_page_toolbar_right_tv:
                StatsHelper.logEvent("search", "search", null);
                // An empty box shows a hint, reports result 1 and sends no request.
                if (TextUtils.isEmpty(mEditSearch.getText())) {
                    Toast.makeText(this, "请输入书名、作者", Toast.LENGTH_SHORT).show();
                    reportSearchResult(1);
                    return;
                }
                hideKeyboard();
                // Saves the keyword before the request, so it enters history even if the search
                // finds nothing.
                saveSearchHistory(mEditSearch.getText().toString());
                // Hides the idle-page parts; results or the no-result view take their place when
                // the callback arrives.
                mFlowLayout.setVisibility(View.GONE);
                mRecyclerHis.setVisibility(View.GONE);
                mLlRefreshRecommond.setVisibility(View.GONE);
                mLlRecommondSearch.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mEditSearch.getText())) {
                    searchFinished = false;
                    // Always starts from the first page and asks for 10 items like other searches.
                    pageIndex = 0;
                    resultQuery = mEditSearch.getText().toString();
                    resultClassId = "";
                    searchApi.search(mEditSearch.getText().toString(), pageIndex, String.valueOf(10));
                    adController.loadAd();
                }
                break;
            case R.id.search_page_refresh_recommond_list_tv:
                // Reloads the tags with the same argument as initViews and logs the change.
                searchApi.requestRecommond("6");
                StatsHelper.logEvent("search", "change", null);
                break;
            case R.id.search_page_edit_del:
                // Clears the class id and the text; the text watcher then restores the idle page.
                currentClassId = "";
                if (mEditSearch != null) {
                    mEditSearch.setText("");
                }
                break;
            case R.id.search_page_delete_all_his_tv:
                mTvDeleteAllHis.setVisibility(View.GONE);
                mLlRecommondSearch.setVisibility(View.GONE);
                mLlRecommondSearch.setVisibility(View.GONE);
                // After the key is removed, loadSearchHistory returns null, so the history adapter
                // gets null.
                removeHistory(0, true);
                historyAdapter.setData(loadSearchHistory(false));
                break;
            case R.id.search_page_all_his_ll:
                // Loads the full list while collapsed and at most three while expanded, then flips
                // the flag for the next tap.
                historyAdapter.setData(loadSearchHistory(historyExpanded));
                if (!historyExpanded) {
                    mTvDeleteAllHis.setVisibility(View.GONE);
                    mTvAllHis.setText(getString(R.string.search_page_all_his_text));
                    rotateHistoryArrow(180, 0);
                    historyExpanded = true;
                } else {
                    mTvDeleteAllHis.setVisibility(View.VISIBLE);
                    mTvAllHis.setText("");
                    rotateHistoryArrow(0, 180);
                    historyExpanded = false;
                }
                break;
        }
    }

    /**
     * 埋点上报 搜索结果
     *
     * @param result 0 -> 成功，1 -> 未输入关键词，2 -> 退出， 3 -> 已输入关键词 未找到对应的书籍
     */
    private void reportSearchResult(int result) {
        // Sends one event holding a single result code. In this class, 0 comes from a non-empty
        // page, 3 from any empty page including later ones, and 1 and 2 from the click handler.
        JSONObject jsonObject = new JSONObject();
        JsonHelper.put(jsonObject, "result", result);
        StatsHelper.logEvent("search", "search_result", jsonObject);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (searchApi != null) {
            // Removes the callback so the SearchApi from the locator no longer calls into this
            // destroyed screen, then frees the ad slot.
            searchApi.removeCallback(searchCallback);
        }
        if (adController != null) {
            adController.destroy();
        }
    }

    @Override
    public boolean canLoadMore() {
        return resultAdapter.canLoadMore();
    }

    /**
     * pageIndex is advanced before the request, so the callback sees a value above 0 and
     * appends. Pages continue the last submitted search (its class id, else its keyword), not
     * the box's current text; pages hold 10 items.
     */
    @Override
    public void onLoadMore() {
        // Shows the adapter's load-more state before the request; onSearchResult ends it with
        // finishLoadMore on both empty and non-empty pages.
        resultAdapter.showLoadMore();
        pageIndex += 1;
        if (!TextUtils.isEmpty(resultClassId)) {
            searchApi.searchByClass(resultClassId, String.valueOf(pageIndex));
        } else {
            searchApi.search(resultQuery, pageIndex, String.valueOf(10));
        }
    }

    /**
     * Registered in initViews. It also fires on programmatic setText, which is why the tag and
     * history clicks assign their state after setting the text.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Empty text puts the page back to its starting state: history, tags and refresh link
        // visible, results and no-result views hidden. Any other edit drops the class id, so
        // refresh falls back to keyword search; load more keeps paging the shown results.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() == 0) {
                pageIndex = 0;
                currentClassId = "";
                resultAdapter.setData(null, null);
                mFlowLayout.setVisibility(View.VISIBLE);
                mRecyclerHis.setVisibility(View.VISIBLE);
                mLlRefreshRecommond.setVisibility(View.VISIBLE);
                mRecyclerRecommond.setVisibility(View.GONE);
                mStartRefresh.setVisibility(View.GONE);
                mIvSearchViewDel.setVisibility(View.GONE);
                mCommonListNoDataRl.setVisibility(View.GONE);
                mFlAdContainer2.setVisibility(View.GONE);
                mLlNoSearchData.setVisibility(View.GONE);
                historyAdapter.setData(loadSearchHistory(false));
                mTvRecommondResultTitle.setVisibility(View.GONE);
                // Runs last, so mLlRecommondSearch follows the history count again instead of
                // staying hidden from an earlier search.
                updateRecommondVisibility();
            } else {
                currentClassId = "";
                mIvSearchViewDel.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };

    /**
     * Ad slot named "search" whose container is mFlAdContainer2, the one shown with the no-result
     * view. It is created during construction, so initViews can bind it and the search paths can
     * call loadAd.
     */
    AdSlot adController = new StoreAdSlotAdapter() {
        @Override
        public String getSlotName() {
            return "search";
        }

        @Override
        public AdConfig getAdConfig() {
            return adManager.getConfig("android_novel_native_search");
        }

        @Override
        public ViewGroup getContainer() {
            return mFlAdContainer2;
        }

        @Override
        public void onAdLoaded(AdConfig config) {
            // An ad that arrives before the search answers is held back. onSearchResult then
            // places it itself, with updateAd on results and renderAd(false) on an empty answer.
            if (!searchFinished) {
                return;
            }
            // With results, the result adapter refreshes its ad; with none, the ad is rendered
            // into the container.
            if (hasResult) {
                if (resultAdapter != null) {
                    resultAdapter.updateAd();
                }
            } else {
                renderAd(true);
            }
        }

    };

    /**
     * searchFinished is set on every search result and reset before each new search.
     * hasResult records whether the last result had data.
     */
    boolean searchFinished = false;
    boolean hasResult = false;

    private SearchCallback searchCallback = new SearchCallback() {
        // Handles every page of keyword and class searches alike. It reads pageIndex when the
        // answer arrives, not the page the request was sent with.
        @Override
        public void onSearchResult(SearchBean searchBean) {
            super.onSearchResult(searchBean);
            hideKeyboard();
            searchFinished = true;
            // A null bean or empty data counts as no result on any page. An empty later page also
            // reports 3 and ends load more, but keeps the results already shown.
            if (searchBean == null || searchBean.getData() == null || searchBean.getData().isEmpty()) {
                hasResult = false;
                reportSearchResult(3);

                mStartRefresh.finishRefresh();
                resultAdapter.finishLoadMore();
                resultAdapter.updateLoadMoreState();
                adController.renderAd(false);

                // Only an empty first page empties the list and fetches recommended books, which
                // onResultRecommond turns into the no-result view.
                if (pageIndex == 0) {
                    resultAdapter.setData(null, null);
                    mStartRefresh.setVisibility(View.GONE);
                    searchApi.requestResultRecommond();
                }
                return;
            }

            hasResult = true;
            reportSearchResult(0);

            if (mRecyclerResult != null) {
                mStartRefresh.setVisibility(View.VISIBLE);
                mRecyclerResult.setVisibility(View.VISIBLE);
            }

            if (pageIndex == 0) {
                // Passes the box's current text along with the first page.
                resultAdapter.setData(searchBean.getData(), mEditSearch.getText().toString());
                mStartRefresh.finishRefresh();
            } else if (pageIndex > 0) {
                resultAdapter.addData(searchBean.getData(), mEditSearch.getText().toString());
                resultAdapter.finishLoadMore();
                resultAdapter.updateLoadMoreState();
            } else {
                mStartRefresh.finishRefresh();
                resultAdapter.finishLoadMore();
            }
            // Lets the adapter pick up an ad that loaded before the results.
            resultAdapter.updateAd();
        }

        // Replaces the tag list, but a null bean or null data leaves the current tags in place.
        // Each tag gets a random background from recommondColors every time the flow layout asks
        // for its view.
        @Override
        public void onRecommondLoaded(SearchRecommondBean bean) {
            super.onRecommondLoaded(bean);
            if (bean == null || bean.getData() == null) {
                return;
            }
            if (searchRecommondInfos != null) {
                searchRecommondInfos.clear();
            }
            searchRecommondInfos = bean.getData();
            Random random = new Random();
            mFlowLayout.setAdapter(new TagAdapter<SearchRecommondInfo>(searchRecommondInfos) {
                @Override
                public View getView(FlowLayout parent, int position, SearchRecommondInfo recommondInfo) {
                    TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.search_recommond_item_layout, parent, false);
                    tv.setText(recommondInfo.getClassname());
                    tv.setBackground(getDrawable(recommondColors[random.nextInt(3)]));
                    return tv;
                }
            });
        }

        // Fills the four-column grid with recommended books and swaps the idle page for the
        // no-result view, with its title and ad container. This class requests it only after an
        // empty first page.
        @Override
        public void onResultRecommond(SearchResultRecommondBean bean) {
            super.onResultRecommond(bean);
            SearchRecommondAdapter recommondAdapter = new SearchRecommondAdapter(bean.getData());
            mRecyclerRecommond.setAdapter(recommondAdapter);
            mRecyclerRecommond.setVisibility(View.VISIBLE);
            mFlowLayout.setVisibility(View.GONE);
            mRecyclerHis.setVisibility(View.GONE);
            mLlRefreshRecommond.setVisibility(View.GONE);
            mTvRecommondResultTitle.setText(bean.getTitle());
            mFlAdContainer2.setVisibility(View.VISIBLE);
            mLlNoSearchData.setVisibility(View.VISIBLE);
            mLlRecommondSearch.setVisibility(View.GONE);
            mCommonListNoDataRl.setVisibility(View.GONE);
        }

        // Shows the network-error view set up in initViews and hides the result area, guarded by
        // the bound view being present.
        @Override
        public void onError(String msg) {
            super.onError(msg);
            if (mCommonListNoDataRl != null) {
                mStartRefresh.setVisibility(View.GONE);
                mCommonListNoDataRl.setVisibility(View.VISIBLE);
                mTvRecommondResultTitle.setVisibility(View.GONE);
            }
        }
    };

    protected void hideKeyboard() {
        // The window token is null while the box is not attached to a window, and then nothing is
        // hidden.
        IBinder windowToken = mEditSearch.getWindowToken();
        if (windowToken != null) {
            android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) this
                    .getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(windowToken, 0);
            }
        }
    }

    /**
     * Called when the box gains focus. Any exception is printed and dropped, so a failure here
     * does not end the focus change.
     */
    protected void showKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(mEditSearch, InputMethodManager.SHOW_FORCED);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
