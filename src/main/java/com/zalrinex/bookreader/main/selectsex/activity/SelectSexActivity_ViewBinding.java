/*
 * Attaches the channel-choice screen's five annotated views and sends clicks on the two option
 * layouts and the next text to its onClick. unbind clears the fields and listeners and may run
 * only once, since it nulls target first.
 */
package com.zalrinex.bookreader.main.selectsex.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrinex.bookreader.R;

public class SelectSexActivity_ViewBinding implements Unbinder {
  private SelectSexActivity target;

  /**
   * These hold the clickable views so unbind can detach their listeners after the activity fields
   * are cleared.
   */
  private View boyLayoutView;

  private View girlLayoutView;

  private View nextView;

  public SelectSexActivity_ViewBinding(final SelectSexActivity target, View source) {
    this.target = target;

    View view;
    // The text views only need their type checked, as they take no clicks.
    target.mSelectSexBoyTv = Utils.findRequiredViewAsType(source, R.id.select_sex_boy_tv, "field 'mSelectSexBoyTv'", TextView.class);
    // For clickable views the view is looked up once, then cast to the field's type, so a missing
    // id or wrong type fails with a message naming both the field and the method.
    view = Utils.findRequiredView(source, R.id.select_sex_boy_ll, "field 'mSelectSexBoyLl' and method 'onClick'");
    target.mSelectSexBoyLl = Utils.castView(view, R.id.select_sex_boy_ll, "field 'mSelectSexBoyLl'", LinearLayout.class);
    boyLayoutView = view;
    // Every listener calls the same onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSelectSexGirlTv = Utils.findRequiredViewAsType(source, R.id.select_sex_girl_tv, "field 'mSelectSexGirlTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_sex_girl_ll, "field 'mSelectSexGirlLl' and method 'onClick'");
    target.mSelectSexGirlLl = Utils.castView(view, R.id.select_sex_girl_ll, "field 'mSelectSexGirlLl'", LinearLayout.class);
    girlLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_sex_next_tv, "field 'mSelectedSexNextTv' and method 'onClick'");
    target.mSelectedSexNextTv = Utils.castView(view, R.id.select_sex_next_tv, "field 'mSelectedSexNextTv'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectSexActivity target = this.target;
    // A second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectSexBoyTv = null;
    target.mSelectSexBoyLl = null;
    target.mSelectSexGirlTv = null;
    target.mSelectSexGirlLl = null;
    target.mSelectedSexNextTv = null;

    boyLayoutView.setOnClickListener(null);
    boyLayoutView = null;
    girlLayoutView.setOnClickListener(null);
    girlLayoutView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
