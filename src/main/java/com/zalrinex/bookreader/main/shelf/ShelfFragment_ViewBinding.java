/*
 * Looks up every view ShelfFragment needs under the given root and stores each one in the
 * fragment's fields. Clicks on the buttons go to target.onViewClick through debouncing listeners.
 * The constructor must run once the layout is inflated, because every lookup is required and fails
 * at once on a missing id or a wrong type. unbind() reverses the work: it nulls the fragment's
 * fields, detaches each click listener and drops the target, and it may run only once per binding.
 */
package com.zalrinex.bookreader.main.shelf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.view.DropScrollView;
import com.zalrinex.bookreader.view.RedPackageView;

/**
 * Binds ShelfFragment's views and wires its click handler to the eight buttons of onViewClick;
 * unbind() clears them again.
 */
public class ShelfFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It becomes null after unbind, which is how a second unbind is
   * detected.
   */
  private ShelfFragment target;

  /**
   * Raw references to each clickable view, kept only so that unbind can remove their listeners.
   * The fragment's own typed fields are cleared separately.
   */
  private View viewShelfFragIvSearch;
  private View viewShelfFragIvRecording;
  private View viewShelfFragIvEdit;
  private View viewShelfFragTvCancel;
  private View viewShelfFragTvDelete;
  private View viewShelfFragTvSelectAll;
  private View viewShelfSignedTv;
  private View viewShelfFragTvCancelTitle;

  /**
   * source is the inflated root that the ids are searched in. target is final so the click
   * listeners below can capture it.
   */
  public ShelfFragment_ViewBinding(final ShelfFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is not under source or the
    // view is not of the given class. The quoted text names the field in that message.
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.fragment_shelf_view_flipper, "field 'mViewFlipper'", ViewFlipper.class);
    target.mShelfFragTvTitle = Utils.findRequiredViewAsType(source, R.id.shelf_frag_tv_title, "field 'mShelfFragTvTitle'", TextView.class);
    target.mShelfFragTvSearch = Utils.findRequiredViewAsType(source, R.id.shelf_frag_tv_search, "field 'mShelfFragTvSearch'", TextView.class);
    target.mShelfFragTvRecording = Utils.findRequiredViewAsType(source, R.id.shelf_frag_tv_recording, "field 'mShelfFragTvRecording'", TextView.class);
    // Clickable views are fetched untyped first, so the same object can be kept in a view field
    // and also cast for the fragment. The description names both the field and the method for the
    // error message.
    view = Utils.findRequiredView(source, R.id.shelf_frag_tv_cancel, "field 'mShelfFragTvCancel' and method 'onViewClick'");
    target.mShelfFragTvCancel = Utils.castView(view, R.id.shelf_frag_tv_cancel, "field 'mShelfFragTvCancel'", TextView.class);
    viewShelfFragTvCancel = view;
    // ButterKnife's debouncing listener ignores clicks that follow one another too quickly, so a
    // double tap reaches onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view. All eight buttons call the same method, so this view is the only
        // way onViewClick can tell them apart.
        target.onViewClick(p0);
      }
    });
    // The cancel title follows the same pattern: a bound field, a kept reference and a click
    // routed to onViewClick.
    view = Utils.findRequiredView(source, R.id.shelf_frag_tv_cancel_title, "field 'mTvShelfFragTvCancelTitle' and method 'onViewClick'");
    target.mTvShelfFragTvCancelTitle = Utils.castView(view, R.id.shelf_frag_tv_cancel_title, "field 'mTvShelfFragTvCancelTitle'", TextView.class);
    viewShelfFragTvCancelTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Views that are not clickable need only the typed lookup and no kept reference.
    target.mShelfFragLlBottomOperation = Utils.findRequiredViewAsType(source, R.id.shelf_frag_ll_bottom_operation, "field 'mShelfFragLlBottomOperation'", LinearLayout.class);
    target.mDropScrollView = Utils.findRequiredViewAsType(source, R.id.drop_scroll_view, "field 'mDropScrollView'", DropScrollView.class);
    target.mLlShelfTitleRight = Utils.findRequiredViewAsType(source, R.id.ll_shelf_title_right, "field 'mLlShelfTitleRight'", LinearLayout.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    // Bound as a plain View, so no type check is made.
    target.mViewShelfTitleLine = Utils.findRequiredView(source, R.id.view_shelf_title_line, "field 'mViewShelfTitleLine'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.shelf_frag_tv_select_all, "field 'mShelfFragTvSelectAll' and method 'onViewClick'");
    target.mShelfFragTvSelectAll = Utils.castView(view, R.id.shelf_frag_tv_select_all, "field 'mShelfFragTvSelectAll'", TextView.class);
    viewShelfFragTvSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shelf_frag_tv_delete, "field 'mShelfFragTvDelete' and method 'onViewClick'");
    target.mShelfFragTvDelete = Utils.castView(view, R.id.shelf_frag_tv_delete, "field 'mShelfFragTvDelete'", TextView.class);
    viewShelfFragTvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mRedPackageView = Utils.findRequiredViewAsType(source, R.id.red_package_view, "field 'mRedPackageView'", RedPackageView.class);
    view = Utils.findRequiredView(source, R.id.shelf_frag_iv_search, "field 'mShelfFragIvSearch' and method 'onViewClick'");
    // Here the cast class is LinearLayout, so a layout that changes this view's type fails at bind
    // time.
    target.mShelfFragIvSearch = Utils.castView(view, R.id.shelf_frag_iv_search, "field 'mShelfFragIvSearch'", LinearLayout.class);
    viewShelfFragIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shelf_frag_iv_recording, "field 'mShelfFragIvRecording' and method 'onViewClick'");
    target.mShelfFragIvRecording = Utils.castView(view, R.id.shelf_frag_iv_recording, "field 'mShelfFragIvRecording'", LinearLayout.class);
    viewShelfFragIvRecording = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shelf_frag_iv_edit, "field 'mShelfFragIvEdit' and method 'onViewClick'");
    // The edit control is bound as a TextView, unlike the search and recording entries.
    target.mShelfFragIvEdit = Utils.castView(view, R.id.shelf_frag_iv_edit, "field 'mShelfFragIvEdit'", TextView.class);
    viewShelfFragIvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mShelfFragIvNotify = Utils.findRequiredViewAsType(source, R.id.shelf_frag_iv_notify, "field 'mShelfFragIvNotify'", ImageView.class);
    target.mBtShelfSigned = Utils.findRequiredViewAsType(source, R.id.shelf_signed_icon, "field 'mBtShelfSigned'", TextView.class);
    target.mLlShelfCard = Utils.findRequiredViewAsType(source, R.id.ll_shelf_card, "field 'mLlShelfCard'", LinearLayout.class);
    target.mLlShelfSigned = Utils.findRequiredViewAsType(source, R.id.ll_shelf_signed, "field 'mLlShelfSigned'", LinearLayout.class);
    target.mTvSignedTip = Utils.findRequiredViewAsType(source, R.id.shelf_signed_entrance_tip, "field 'mTvSignedTip'", TextView.class);
    target.mRecyclerShelfCard = Utils.findRequiredViewAsType(source, R.id.rv_shelf_card, "field 'mRecyclerShelfCard'", RecyclerView.class);
    target.mTvShelfCard = Utils.findRequiredViewAsType(source, R.id.tv_shelf_card, "field 'mTvShelfCard'", TextView.class);
    target.mRlCollectCard = Utils.findRequiredViewAsType(source, R.id.rl_collect_card, "field 'mRlCollectCard'", RelativeLayout.class);
    target.rlShelfHeader = Utils.findRequiredViewAsType(source, R.id.rl_shelf_header, "field 'rlShelfHeader'", RelativeLayout.class);
    target.mllBroadcast = Utils.findRequiredViewAsType(source, R.id.ll_broadcast, "field 'mllBroadcast'", LinearLayout.class);
    target.mViewBottom = Utils.findRequiredView(source, R.id.llTop, "field 'mViewBottom'");
    target.mTvShelf = Utils.findRequiredViewAsType(source, R.id.tv_shelf, "field 'mTvShelf'", TextView.class);
    target.bottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
    target.commonListNoDataIv = Utils.findRequiredViewAsType(source, R.id.common_list_no_data_iv, "field 'commonListNoDataIv'", ImageView.class);
    target.commonListNoDataTv = Utils.findRequiredViewAsType(source, R.id.common_list_no_data_tv, "field 'commonListNoDataTv'", TextView.class);
    // This view gets a click handler but no field in the fragment, so viewShelfSignedTv is the
    // only reference the binding keeps to it.
    view = Utils.findRequiredView(source, R.id.shelf_signed_tv, "method 'onViewClick'");
    viewShelfSignedTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken before the field is nulled, so the clears below still reach the
    // fragment.
    ShelfFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the binding counts as unbound even if a later step throws.
    this.target = null;

    // Nulling the fields stops the fragment from holding these views once the binding is released.
    target.mViewFlipper = null;
    target.mShelfFragTvTitle = null;
    target.mShelfFragTvSearch = null;
    target.mShelfFragTvRecording = null;
    target.mShelfFragTvCancel = null;
    target.mTvShelfFragTvCancelTitle = null;
    target.mShelfFragLlBottomOperation = null;
    target.mDropScrollView = null;
    target.mLlShelfTitleRight = null;
    target.mRlTitle = null;
    target.mViewShelfTitleLine = null;
    target.mRecyclerView = null;
    target.mShelfFragTvSelectAll = null;
    target.mShelfFragTvDelete = null;
    target.mRedPackageView = null;
    target.mShelfFragIvSearch = null;
    target.mShelfFragIvRecording = null;
    target.mShelfFragIvEdit = null;
    target.mShelfFragIvNotify = null;
    target.mBtShelfSigned = null;
    target.mLlShelfCard = null;
    target.mLlShelfSigned = null;
    target.mTvSignedTip = null;
    target.mRecyclerShelfCard = null;
    target.mTvShelfCard = null;
    target.mRlCollectCard = null;
    target.rlShelfHeader = null;
    target.mllBroadcast = null;
    target.mViewBottom = null;
    target.mTvShelf = null;
    target.bottomView = null;
    target.commonListNoDataIv = null;
    target.commonListNoDataTv = null;

    // Each listener captures target, so clearing it removes the link each view holds back to the
    // fragment. The kept view reference is then dropped as well.
    viewShelfFragIvSearch.setOnClickListener(null);
    viewShelfFragIvSearch = null;
    viewShelfFragIvRecording.setOnClickListener(null);
    viewShelfFragIvRecording = null;
    viewShelfFragIvEdit.setOnClickListener(null);
    viewShelfFragIvEdit = null;
    viewShelfFragTvCancel.setOnClickListener(null);
    viewShelfFragTvCancel = null;
    viewShelfFragTvDelete.setOnClickListener(null);
    viewShelfFragTvDelete = null;
    viewShelfFragTvSelectAll.setOnClickListener(null);
    viewShelfFragTvSelectAll = null;
    viewShelfSignedTv.setOnClickListener(null);
    viewShelfSignedTv = null;
    viewShelfFragTvCancelTitle.setOnClickListener(null);
    viewShelfFragTvCancelTitle = null;
  }
}
