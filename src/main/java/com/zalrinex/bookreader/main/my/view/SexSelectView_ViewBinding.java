/*
 * Binds the views of a SexSelectView layout to the view's fields and sends clicks from four of
 * them to its onViewClicked. The constructor finds each view by id under the source view, casts it
 * to the widget type the field expects and stores it on the target. For each clickable view it
 * also keeps a reference in this object and installs a debouncing click listener. The target and
 * these references are shared state that unbind later clears, so unbind works only once per
 * binding.
 */
package com.zalrinex.bookreader.main.my.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.StringLookup;

/**
 * Butter Knife's findRequiredView and castView fail during construction if an id is absent from
 * the source view or has the wrong widget type, so no field is left partly bound without an error.
 */
public class SexSelectView_ViewBinding implements Unbinder {
  private SexSelectView target;

  /**
   * Kept only so unbind can detach the listeners; the target's fields are nulled separately and
   * cannot be used for this.
   */
  private View rlSexSelectView;
  private View tvSelectBoyView;
  private View tvSelectGirlView;
  private View tvCancelView;

  public SexSelectView_ViewBinding(final SexSelectView target, View source) {
    this.target = target;

    View view;
    // Each of these four views follows the same three steps: find, cast into the target field, and
    // keep a local reference, before the listener is set.
    view = Utils.findRequiredView(source, R.id.rl_sex_select, StringLookup.lookup(""));
    target.mRlSexSelect = Utils.castView(view, R.id.rl_sex_select, StringLookup.lookup(""), FrameLayout.class);
    rlSexSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_boy, StringLookup.lookup(""));
    target.mTvSelectBoy = Utils.castView(view, R.id.tv_select_boy, StringLookup.lookup(""), TextView.class);
    tvSelectBoyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_girl, StringLookup.lookup(""));
    target.mTvSelectGirl = Utils.castView(view, R.id.tv_select_girl, StringLookup.lookup(""), TextView.class);
    tvSelectGirlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, StringLookup.lookup(""));
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, StringLookup.lookup(""), TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This layout is bound without a click listener, so unbind nulls its field but has no listener
    // to remove.
    target.mLlSexSelect = Utils.findRequiredViewAsType(source, R.id.ll_sex_select, StringLookup.lookup(""), LinearLayout.class);
  }

  @Override
  public void unbind() {
    SexSelectView target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching released
    // views.
    if (target == null) throw new IllegalStateException(StringLookup.lookup(""));
    this.target = null;

    target.mRlSexSelect = null;
    target.mTvSelectBoy = null;
    target.mTvSelectGirl = null;
    target.mTvCancel = null;
    target.mLlSexSelect = null;

    // Listeners are cleared as well as references, because each anonymous listener holds the
    // target and would keep it reachable through the view.
    rlSexSelectView.setOnClickListener(null);
    rlSexSelectView = null;
    tvSelectBoyView.setOnClickListener(null);
    tvSelectBoyView = null;
    tvSelectGirlView.setOnClickListener(null);
    tvSelectGirlView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
