/*
 * Binds StoreFragment's views and clicks for ButterKnife. The constructor fills thirteen fragment
 * fields from the layout and attaches debouncing click listeners to ten views, all of which call
 * the fragment's single onViewClick. Five views are both a field and a click target. Five others,
 * the four class selectors and base_rl, are click targets only and are kept just in this binding.
 * unbind clears the fields, then removes every listener through the kept views, and throws if
 * called a second time.
 */
package com.zalrinex.bookreader.main.store.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.view.RedPackageView;

public class StoreFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it as its once-only flag.
   */
  private StoreFragment target;

  /**
   * Each view that gets a click listener has its own field here, so unbind can remove that
   * listener even when the fragment does not keep the view.
   */
  private View viewCommonLeftRl;

  private View viewCommonLeftTv;

  private View viewTitleLeftIvSelectSex;

  private View viewTitleLeftTvSelectSex;

  private View viewCommonCenterRl;

  private View viewSelectClassBoy;

  private View viewSelectClassGirl;

  private View viewSelectClassGirlRl;

  private View viewSelectClassBoyRl;

  private View viewBaseRl;

  public StoreFragment_ViewBinding(final StoreFragment target, View source) {
    this.target = target;

    View view;
    // Field-only lookups come first. Each id must exist in the layout with the stated type, or
    // binding fails.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.store_frag_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mStartRefresh = Utils.findRequiredViewAsType(source, R.id.store_frag_smart_refresh, "field 'mStartRefresh'", SmartRefreshLayout.class);
    target.mCommonBottomLineIv = Utils.findRequiredViewAsType(source, R.id.common_bottom_line_iv, "field 'mCommonBottomLineIv'", ImageView.class);
    target.mRedPackageView = Utils.findRequiredViewAsType(source, R.id.store_red_package_view, "field 'mRedPackageView'", RedPackageView.class);
    target.mStoreSelectClassRl = Utils.findRequiredViewAsType(source, R.id.store_select_class_rl, "field 'mStoreSelectClassRl'", RelativeLayout.class);
    target.mCommonClassIv = Utils.findRequiredViewAsType(source, R.id.common_class_iv, "field 'mCommonClassIv'", ImageView.class);
    target.mCommonLefBottomIv = Utils.findRequiredViewAsType(source, R.id.common_left_bottom_iv, "field 'mCommonLefBottomIv'", ImageView.class);
    // Views that are both a field and a click target are found untyped first. castView then checks
    // the type for the field, and the same view object gets the listener. The quoted text names
    // both uses so a missing id can be reported.
    view = Utils.findRequiredView(source, R.id.common_left_rl, "field 'mRlSelectSex' and method 'onViewClick'");
    target.mRlSelectSex = Utils.castView(view, R.id.common_left_rl, "field 'mRlSelectSex'", RelativeLayout.class);
    viewCommonLeftRl = view;
    // Every listener in this class forwards to the same onViewClick, so the fragment must tell
    // these views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_left_tv, "field 'mTvCommonLeft' and method 'onViewClick'");
    target.mTvCommonLeft = Utils.castView(view, R.id.common_left_tv, "field 'mTvCommonLeft'", TextView.class);
    viewCommonLeftTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClick(v);
      }
    });
    // The sex-selection icon and label each get their own listener, so a click on either one
    // reaches onViewClick.
    view = Utils.findRequiredView(source, R.id.store_title_left_iv_select_sex, "field 'mIvSelectSex' and method 'onViewClick'");
    target.mIvSelectSex = Utils.castView(view, R.id.store_title_left_iv_select_sex, "field 'mIvSelectSex'", ImageView.class);
    viewTitleLeftIvSelectSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_title_left_tv_select_sex, "field 'mTvSelectSex' and method 'onViewClick'");
    target.mTvSelectSex = Utils.castView(view, R.id.store_title_left_tv_select_sex, "field 'mTvSelectSex'", TextView.class);
    viewTitleLeftTvSelectSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClick(v);
      }
    });
    // A field without a click handler, bound between the click targets.
    target.mRlLeftSelectSex = Utils.findRequiredViewAsType(source, R.id.rl_left_select_sex, "field 'mRlLeftSelectSex'", RelativeLayout.class);
    // The center area is the last view that is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.common_center_rl, "field 'mCommonCenterRl' and method 'onViewClick'");
    target.mCommonCenterRl = Utils.castView(view, R.id.common_center_rl, "field 'mCommonCenterRl'", RelativeLayout.class);
    viewCommonCenterRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClick(v);
      }
    });
    // Class selector views from here on are click targets only. The fragment gets no reference to
    // them, so this binding is the only holder of their listeners.
    view = Utils.findRequiredView(source, R.id.store_select_class_boy, "method 'onViewClick'");
    viewSelectClassBoy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_select_class_girl, "method 'onViewClick'");
    viewSelectClassGirl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClick(v);
      }
    });
    // The two selector containers are bound in addition to the inner selector views, so a click on
    // either the container or the inner view calls onViewClick.
    view = Utils.findRequiredView(source, R.id.store_select_class_girl_rl, "method 'onViewClick'");
    viewSelectClassGirlRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_select_class_boy_rl, "method 'onViewClick'");
    viewSelectClassBoyRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClick(v);
      }
    });
    // base_rl is bound the same way in LeaderBoardFragment's binding, so each fragment's
    // onViewClick handles that id for its own layout.
    view = Utils.findRequiredView(source, R.id.base_rl, "method 'onViewClick'");
    viewBaseRl = view;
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
    StoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets its views be released while the fragment object itself
    // lives on.
    target.mRecycler = null;
    target.mStartRefresh = null;
    target.mCommonBottomLineIv = null;
    target.mRedPackageView = null;
    target.mStoreSelectClassRl = null;
    target.mCommonClassIv = null;
    target.mCommonLefBottomIv = null;
    target.mRlSelectSex = null;
    target.mTvCommonLeft = null;
    target.mIvSelectSex = null;
    target.mTvSelectSex = null;
    target.mRlLeftSelectSex = null;
    target.mCommonCenterRl = null;

    // Listeners are removed through the kept views in the order they were added, including the
    // five click-only views the fragment never held.
    viewCommonLeftRl.setOnClickListener(null);
    viewCommonLeftRl = null;
    viewCommonLeftTv.setOnClickListener(null);
    viewCommonLeftTv = null;
    viewTitleLeftIvSelectSex.setOnClickListener(null);
    viewTitleLeftIvSelectSex = null;
    viewTitleLeftTvSelectSex.setOnClickListener(null);
    viewTitleLeftTvSelectSex = null;
    viewCommonCenterRl.setOnClickListener(null);
    viewCommonCenterRl = null;
    viewSelectClassBoy.setOnClickListener(null);
    viewSelectClassBoy = null;
    viewSelectClassGirl.setOnClickListener(null);
    viewSelectClassGirl = null;
    viewSelectClassGirlRl.setOnClickListener(null);
    viewSelectClassGirlRl = null;
    viewSelectClassBoyRl.setOnClickListener(null);
    viewSelectClassBoyRl = null;
    viewBaseRl.setOnClickListener(null);
    viewBaseRl = null;
  }
}
