/*
 * Connects ReportActivity's views to its fields and click handler. The constructor finds each
 * required view in source by id, casts it to the field's type and assigns it. For the back button,
 * remark field and submit button it also keeps the view and attaches a DebouncingOnClickListener
 * that forwards to onViewClicked. unbind() clears the fields and those three listeners and may run
 * once; a second call throws IllegalStateException because target is already null.
 */
package com.zalrinex.bookreader.main.reader2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.StringLookup;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  /**
   * Kept only so unbind() can detach the click listeners from these three views.
   */
  private View ivBackView;

  private View etOtherView;

  private View btView;

  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the string argument is used
    // in that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, StringLookup.lookup(""));
    target.ivBack = Utils.castView(view, R.id.iv_back, StringLookup.lookup(""), ImageView.class);
    ivBackView = view;
    // The debouncing listener collapses rapid repeated taps, so one tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, StringLookup.lookup(""), TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, StringLookup.lookup(""), RelativeLayout.class);
    target.tvChapterTitle = Utils.findRequiredViewAsType(source, R.id.tv_chapter_title, StringLookup.lookup("") ,TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, StringLookup.lookup(""), RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.et_other, StringLookup.lookup(""));
    target.etOther = Utils.castView(view, R.id.et_other, StringLookup.lookup(""), EditText.class);
    etOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_, StringLookup.lookup(""));
    target.bt = Utils.castView(view, R.id.bt_, StringLookup.lookup(""), Button.class);
    btView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringLookup.lookup(""));
    // Cleared before the fields so any later call trips the guard above.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.tvChapterTitle = null;
    target.recyclerView = null;
    target.etOther = null;
    target.bt = null;

    // Detaching the listeners drops their references to the target activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    etOtherView.setOnClickListener(null);
    etOtherView = null;
    btView.setOnClickListener(null);
    btView = null;
  }
}
