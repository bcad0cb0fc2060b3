/*
 * Wires CateLogDialog's views into its fields and routes clicks on the sort row to its onClick;
 * ButterKnife.bind in the dialog's onCreate reaches this constructor with the window's view tree
 * as source, and unbind undoes it once.
 */
package com.zalrinex.bookreader.main.classify.bookdetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrinex.bookreader.R;

public class CateLogDialog_ViewBinding implements Unbinder {
  private CateLogDialog target;

  /**
   * Kept so unbind can detach the click listener from the sort row.
   */
  private View sortView;

  public CateLogDialog_ViewBinding(final CateLogDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, naming
    // the field in the message.
    target.mTvChapterCount = Utils.findRequiredViewAsType(source, R.id.tv_chapter_count, "field 'mTvChapterCount'", TextView.class);
    target.mTvCateLog = Utils.findRequiredViewAsType(source, R.id.tv_cate_log, "field 'mTvCateLog'", TextView.class);
    target.mTvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'mTvSort'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvSort = Utils.findRequiredViewAsType(source, R.id.iv_sort, "field 'mIvSort'", ImageView.class);
    target.mFlBannerAd = Utils.findRequiredViewAsType(source, R.id.fl_banner_ad, "field 'mFlBannerAd'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_sort, "method 'onClick'");
    sortView = view;
    // The debouncing listener ignores a repeat click that comes before the previous one is
    // released, so a fast double tap flips the order only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CateLogDialog target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvChapterCount = null;
    target.mTvCateLog = null;
    target.mTvSort = null;
    target.mRecyclerView = null;
    target.mIvSort = null;
    target.mFlBannerAd = null;

    sortView.setOnClickListener(null);
    sortView = null;
  }
}
