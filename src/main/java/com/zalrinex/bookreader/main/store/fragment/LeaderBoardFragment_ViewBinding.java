/*
 * Binds LeaderBoardFragment's views and clicks for ButterKnife. The constructor looks up five
 * required views in the layout and writes them into the fragment's fields. It also routes clicks
 * on two views to onViewClick through debouncing listeners. unbind undoes this in reverse: it
 * clears the fragment fields, then removes the click listeners, and it may run only once per
 * binding.
 */
package com.zalrinex.bookreader.main.store.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.view.refreshlayout.PreLoadingSmartRefreshLayout;

public class LeaderBoardFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; being null is what marks the binding as already
   * undone.
   */
  private LeaderBoardFragment target;

  /**
   * The click views are kept here because the fragment has no fields for them, and unbind needs
   * them to remove the listeners.
   */
  private View viewBaseRl;

  private View viewLeftEmptyFl;

  public LeaderBoardFragment_ViewBinding(final LeaderBoardFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup: the layout must contain every one of these ids with a matching view type,
    // or binding fails. The quoted text names the field for the error message.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.leader_board_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.leader_board_most_welcome_rg, "field 'mRadioGroup'", RadioGroup.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.leader_board_smartrefresh, "field 'mSmartRefresh'", PreLoadingSmartRefreshLayout.class);
    target.mTvListTitle = Utils.findRequiredViewAsType(source, R.id.leader_board_list_title_tv, "field 'mTvListTitle'", TextView.class);
    target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.base_rl, "method 'onViewClick'");
    viewBaseRl = view;
    // The debouncing listener ignores rapid repeat clicks. Both views call the same method, which
    // tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.leader_board_left_empty_fl, "method 'onViewClick'");
    viewLeftEmptyFl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LeaderBoardFragment target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRadioGroup = null;
    target.mSmartRefresh = null;
    target.mTvListTitle = null;
    target.mIvLoading = null;

    viewBaseRl.setOnClickListener(null);
    viewBaseRl = null;
    viewLeftEmptyFl.setOnClickListener(null);
    viewLeftEmptyFl = null;
  }
}
