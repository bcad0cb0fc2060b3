/*
 * Binds SearchActivity's view fields to views found by resource id under a source view, and sends
 * clicks on eight views to the activity's single onViewClick handler through debouncing listeners.
 * The constructor fills the activity fields and keeps each clickable view in a private field.
 * unbind later uses those private fields to remove the listeners and null every reference. unbind
 * can run once per binding: the target field is the guard, and a second call throws.
 */
package com.zalrinex.bookreader.main.search.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.view.DropScrollView;
import com.zalrinex.bookreader.view.flowLayout.view.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value means the bindings were already cleared, which unbind checks
   * before doing anything.
   */
  private SearchActivity target;

  /**
   * Each private View field holds a view that got a click listener, so unbind can detach it even
   * when the activity has no field for that view.
   */
  private View tvSearchView;

  private View llRecommondSearchView;

  private View tvDeleteAllHisView;

  private View ivSearchViewDelView;

  private View ivSearchSuggestChangeView;

  private View refreshRecommondListTvView;

  private View itemNoDataLlView;

  private View baseRlView;

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent from the layout or the view is
    // not of the given class; the quoted text only names the field in that error.
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.search_page_recommond_flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
    target.mRecyclerResult = Utils.findRequiredViewAsType(source, R.id.search_page_result_recycler, "field 'mRecyclerResult'", RecyclerView.class);
    target.mRecyclerHis = Utils.findRequiredViewAsType(source, R.id.search_page_history_recycler, "field 'mRecyclerHis'", RecyclerView.class);
    View view;
    // The view is found untyped first because it serves two uses: it is cast for the activity
    // field and kept as a plain View for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.common_right_tv, "field 'mTvSearch' and method 'onViewClick'");
    target.mTvSearch = Utils.castView(view, R.id.common_right_tv, "field 'mTvSearch'", TextView.class);
    tvSearchView = view;
    // ButterKnife's debouncing listener ignores a click that comes before the previous click has
    // been reset, so a quick double tap calls onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound click goes to the same method, so onViewClick must tell the views apart, for
        // example by the clicked view's id.
        target.onViewClick(v);
      }
    });
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.search_page_edit, "field 'mEditSearch'", EditText.class);
    target.mTvAllHis = Utils.findRequiredViewAsType(source, R.id.search_page_all_his_tv, "field 'mTvAllHis'", TextView.class);
    target.mLlRefreshRecommond = Utils.findRequiredViewAsType(source, R.id.search_page_refresh_ll, "field 'mLlRefreshRecommond'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search_page_all_his_ll, "field 'mLlRecommondSearch' and method 'onViewClick'");
    target.mLlRecommondSearch = Utils.castView(view, R.id.search_page_all_his_ll, "field 'mLlRecommondSearch'", LinearLayout.class);
    llRecommondSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mIvAllHis = Utils.findRequiredViewAsType(source, R.id.search_page_all_his_iv, "field 'mIvAllHis'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.search_page_delete_all_his_tv, "field 'mTvDeleteAllHis' and method 'onViewClick'");
    target.mTvDeleteAllHis = Utils.castView(view, R.id.search_page_delete_all_his_tv, "field 'mTvDeleteAllHis'", TextView.class);
    tvDeleteAllHisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mStartRefresh = Utils.findRequiredViewAsType(source, R.id.search_page_result_smartrefresh, "field 'mStartRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.search_page_edit_del, "field 'mIvSearchViewDel' and method 'onViewClick'");
    target.mIvSearchViewDel = Utils.castView(view, R.id.search_page_edit_del, "field 'mIvSearchViewDel'", ImageView.class);
    ivSearchViewDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mRecyclerRecommond = Utils.findRequiredViewAsType(source, R.id.search_result_recommond, "field 'mRecyclerRecommond'", RecyclerView.class);
    target.mTvRecommondResultTitle = Utils.findRequiredViewAsType(source, R.id.search_page_result_recommon_tv, "field 'mTvRecommondResultTitle'", TextView.class);
    target.mFlAdContainer2 = Utils.findRequiredViewAsType(source, R.id.search_empty_ad_container_fl, "field 'mFlAdContainer2'", FrameLayout.class);
    target.mLlNoSearchData = Utils.findRequiredViewAsType(source, R.id.search_result_no_data_ll, "field 'mLlNoSearchData'", LinearLayout.class);
    target.dropScrollview = Utils.findRequiredViewAsType(source, R.id.drop_scrollview, "field 'dropScrollview'", DropScrollView.class);
    target.mTvSearchFocusText = Utils.findRequiredViewAsType(source, R.id.search_page_recommond_text, "field 'mTvSearchFocusText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_page_refresh_recommond_list_iv, "field 'mIvSearchSuggestChangeIv' and method 'onViewClick'");
    target.mIvSearchSuggestChangeIv = Utils.castView(view, R.id.search_page_refresh_recommond_list_iv, "field 'mIvSearchSuggestChangeIv'", ImageView.class);
    ivSearchSuggestChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mTvNoSearchDataTop = Utils.findRequiredViewAsType(source, R.id.item_no_data_top_tv, "field 'mTvNoSearchDataTop'", TextView.class);
    target.mTvNoSearchDataBottom = Utils.findRequiredViewAsType(source, R.id.item_no_data_bottom_tv, "field 'mTvNoSearchDataBottom'", TextView.class);
    // This view and the next two have no activity field and are bound only for clicks, so the
    // private field is their only reference.
    view = Utils.findRequiredView(source, R.id.search_page_refresh_recommond_list_tv, "method 'onViewClick'");
    refreshRecommondListTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_no_data_ll, "method 'onViewClick'");
    itemNoDataLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.base_rl, "method 'onViewClick'");
    baseRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A repeated unbind fails loudly instead of dereferencing a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a failure later in this method still leaves the binding
    // marked as unbound.
    this.target = null;

    target.mFlowLayout = null;
    target.mRecyclerResult = null;
    target.mRecyclerHis = null;
    target.mTvSearch = null;
    target.mEditSearch = null;
    target.mTvAllHis = null;
    target.mLlRefreshRecommond = null;
    target.mLlRecommondSearch = null;
    target.mIvAllHis = null;
    target.mTvDeleteAllHis = null;
    target.mStartRefresh = null;
    target.mIvSearchViewDel = null;
    target.mRecyclerRecommond = null;
    target.mTvRecommondResultTitle = null;
    target.mFlAdContainer2 = null;
    target.mLlNoSearchData = null;
    target.dropScrollview = null;
    target.mTvSearchFocusText = null;
    target.mIvSearchSuggestChangeIv = null;
    target.mTvNoSearchDataTop = null;
    target.mTvNoSearchDataBottom = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable after unbind.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    llRecommondSearchView.setOnClickListener(null);
    llRecommondSearchView = null;
    tvDeleteAllHisView.setOnClickListener(null);
    tvDeleteAllHisView = null;
    ivSearchViewDelView.setOnClickListener(null);
    ivSearchViewDelView = null;
    ivSearchSuggestChangeView.setOnClickListener(null);
    ivSearchSuggestChangeView = null;
    refreshRecommondListTvView.setOnClickListener(null);
    refreshRecommondListTvView = null;
    itemNoDataLlView.setOnClickListener(null);
    itemNoDataLlView = null;
    baseRlView.setOnClickListener(null);
    baseRlView = null;
  }
}
