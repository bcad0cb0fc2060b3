/*
 * Binds FloatNotifyActivity's fields to views found under a source view and gives eight of those
 * views one shared click listener. The clickViews array links the constructor and unbind, since
 * unbind removes the listeners from exactly those views, and unbind may run only once.
 */
package com.zalrinex.bookreader.main.notify;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.view.AutoTextView;

/**
 * Binds the four style blocks and their views, and routes clicks on each block and its close view
 * to onViewClicked. unbind reverses this.
 */
public class FloatNotifyActivity_ViewBinding implements Unbinder {
  private FloatNotifyActivity target;

  /**
   * Holds the four close views and the four style blocks so unbind can remove their listeners; it
   * becomes null once unbind has run.
   */
  private View[] clickViews;

  public FloatNotifyActivity_ViewBinding(final FloatNotifyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class; the quoted text only names the field in that error.
    target.mRlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mRlMain'", RelativeLayout.class);
    target.mRlStyleOne = Utils.findRequiredViewAsType(source, R.id.rl_style_one, "field 'mRlStyleOne' and method 'onViewClicked'", RelativeLayout.class);
    target.mRlStyleTwo = Utils.findRequiredViewAsType(source, R.id.rl_style_two, "field 'mRlStyleTwo' and method 'onViewClicked'", RelativeLayout.class);
    target.mRlStyleThree = Utils.findRequiredViewAsType(source, R.id.rl_style_three, "field 'mRlStyleThree' and method 'onViewClicked'", RelativeLayout.class);
    target.mRlStyleFour = Utils.findRequiredViewAsType(source, R.id.rl_style_four, "field 'mRlStyleFour' and method 'onViewClicked'", RelativeLayout.class);
    target.mIvImgStyleOne = Utils.findRequiredViewAsType(source, R.id.iv_img_style_one, "field 'mIvImgStyleOne'", ImageView.class);
    target.mIvImgStyleTwo = Utils.findRequiredViewAsType(source, R.id.iv_img_style_two, "field 'mIvImgStyleTwo'", ImageView.class);
    target.mIvImgStyleFour = Utils.findRequiredViewAsType(source, R.id.iv_img_style_four, "field 'mIvImgStyleFour'", ImageView.class);
    target.mTvTitleStyleOne = Utils.findRequiredViewAsType(source, R.id.tv_title_style_one, "field 'mTvTitleStyleOne'", TextView.class);
    target.mTvTitleStyleThree = Utils.findRequiredViewAsType(source, R.id.tv_title_style_three, "field 'mTvTitleStyleThree'", TextView.class);
    target.mTvDescStyleOne = Utils.findRequiredViewAsType(source, R.id.tv_desc_style_one, "field 'mTvDescStyleOne'", TextView.class);
    target.mTvDescStyleThree = Utils.findRequiredViewAsType(source, R.id.tv_desc_style_three, "field 'mTvDescStyleThree'", TextView.class);
    // mTvDescStyleFour is looked up as an AutoTextView, unlike the other description fields.
    target.mTvDescStyleFour = Utils.findRequiredViewAsType(source, R.id.tv_desc_style_four, "field 'mTvDescStyleFour'", AutoTextView.class);
    // The close views have no fields, so this array is their only reference here; the four blocks
    // reuse the views just assigned above.
    clickViews = new View[]{
        Utils.findRequiredView(source, R.id.iv_close_style_one, "method 'onViewClicked'"),
        Utils.findRequiredView(source, R.id.iv_close_style_two, "method 'onViewClicked'"),
        Utils.findRequiredView(source, R.id.iv_close_style_three, "method 'onViewClicked'"),
        Utils.findRequiredView(source, R.id.iv_close_style_four, "method 'onViewClicked'"),
        target.mRlStyleOne, target.mRlStyleTwo, target.mRlStyleThree, target.mRlStyleFour};
    // One listener serves all eight views; onViewClicked tells them apart by id.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
      // handled, so a quick double tap reaches onViewClicked once.
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    };
    for (View view : clickViews) {
      view.setOnClickListener(listener);
    }
  }

  @Override
  public void unbind() {
    FloatNotifyActivity target = this.target;
    // this.target is cleared before any other work, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no views from the bound layout.
    target.mRlMain = null;
    target.mRlStyleOne = null;
    target.mRlStyleTwo = null;
    target.mRlStyleThree = null;
    target.mRlStyleFour = null;
    target.mIvImgStyleOne = null;
    target.mIvImgStyleTwo = null;
    target.mIvImgStyleFour = null;
    target.mTvTitleStyleOne = null;
    target.mTvTitleStyleThree = null;
    target.mTvDescStyleOne = null;
    target.mTvDescStyleThree = null;
    target.mTvDescStyleFour = null;

    // Listeners come off the same eight views they were set on, and the array is dropped
    // afterwards.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
