/*
 * Binding class that finds the dialog's four views in the inflated layout and assigns them to its
 * fields. It also sends debounced clicks on the back icon to onViewClicked. unbind clears those
 * fields and the click listener, and it may run only once.
 */
package com.zalrinex.bookreader.main.reader2.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrinex.bookreader.StringLookup;
import com.zalrinex.bookreader.R;

public class BottomAlarmCloseDialog_ViewBinding implements Unbinder {
  private BottomAlarmCloseDialog target;

  private View clickView;

  public BottomAlarmCloseDialog_ViewBinding(BottomAlarmCloseDialog target, View source) {
    this.target = target;

    // Each findRequired call throws if its view is missing or has the wrong type.
    target.rvAlarmClose = Utils.findRequiredViewAsType(source, R.id.rv_alarm_close, StringLookup.lookup(""), RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.iv_back, StringLookup.lookup(""));
    target.ivBack = Utils.castView(view, R.id.iv_back, StringLookup.lookup(""), ImageView.class);
    // The clicked view is kept so that unbind can detach its listener.
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.linContent = Utils.findRequiredViewAsType(source, R.id.lin_content, StringLookup.lookup(""), LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, StringLookup.lookup(""), TextView.class);
  }

  @Override
  public void unbind() {
    BottomAlarmCloseDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException(StringLookup.lookup(""));
    this.target = null;

    target.rvAlarmClose = null;
    target.ivBack = null;
    target.linContent = null;
    target.tvTitle = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
