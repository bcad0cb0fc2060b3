/*
 * Connects BottomSettingView's fields to the views in its inflated layout and wires the three
 * line-spacing buttons to the view's clickView handler. The constructor looks up each view by id
 * in the source view and assigns it to the target; unbind later clears those fields and detaches
 * the click listeners. The binding holds the target until unbind, and unbind may run only once,
 * because a second call finds no target and throws.
 */
package com.zalrinex.bookreader.main.reader2.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrinex.bookreader.R;

public class BottomSettingView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private BottomSettingView target;

  /**
   * The three line-spacing buttons are kept here, apart from the target's fields, so unbind can
   * remove their click listeners after the target fields are cleared.
   */
  private View viewSmallLineSpace;

  private View viewMidLineSpace;

  private View viewBigLineSpace;

  public BottomSettingView_ViewBinding(BottomSettingView target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the view to exist in the source with the given type; the quoted field
    // name only labels the error raised when it does not.
    target.mReadSettingLlMenu = Utils.findRequiredViewAsType(source, R.id.read_setting_ll_menu, "field 'mReadSettingLlMenu'", LinearLayout.class);
    target.mTvFontMinus = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font_minus, "field 'mTvFontMinus'", TextView.class);
    target.mTvFont = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font, "field 'mTvFont'", TextView.class);
    target.mTvFontPlus = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font_plus, "field 'mTvFontPlus'", TextView.class);
    target.mCbFontDefault = Utils.findRequiredViewAsType(source, R.id.read_setting_cb_font_default, "field 'mCbFontDefault'", CheckBox.class);
    target.mRgPageMode = Utils.findRequiredViewAsType(source, R.id.read_setting_rg_page_mode, "field 'mRgPageMode'", RadioGroup.class);
    target.mRbSimulation = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_simulation, "field 'mRbSimulation'", RadioButton.class);
    target.mRbCover = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_cover, "field 'mRbCover'", RadioButton.class);
    target.mRbSlide = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_slide, "field 'mRbSlide'", RadioButton.class);
    target.mRbScroll = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_scroll, "field 'mRbScroll'", RadioButton.class);
    target.mRbNone = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_none, "field 'mRbNone'", RadioButton.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.read_setting_rv_bg, "field 'mRecycler'", RecyclerView.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_more, "field 'mTvMore'", TextView.class);
    target.mRgLineSpace = Utils.findRequiredViewAsType(source, R.id.read_setting_line_space_rg, "field 'mRgLineSpace'", RadioGroup.class);
    // The spacing buttons are fetched as plain views first, so one reference gets both the cast
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.read_setting_line_space_small_rb, "field 'mRgSmallLineSpace' and method 'clickView'");
    target.mRgSmallLineSpace = Utils.castView(view, R.id.read_setting_line_space_small_rb, "field 'mRgSmallLineSpace'", ImageButton.class);
    viewSmallLineSpace = view;
    // Clicks go through a debouncing listener that ignores repeat clicks arriving in quick
    // succession, and all three buttons share clickView, which has to tell them apart by the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_setting_line_space_mid_rb, "field 'mRgMidLineSpace' and method 'clickView'");
    target.mRgMidLineSpace = Utils.castView(view, R.id.read_setting_line_space_mid_rb, "field 'mRgMidLineSpace'", ImageButton.class);
    viewMidLineSpace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_setting_line_space_big_rb, "field 'mRgBigLineSpace' and method 'clickView'");
    target.mRgBigLineSpace = Utils.castView(view, R.id.read_setting_line_space_big_rb, "field 'mRgBigLineSpace'", ImageButton.class);
    viewBigLineSpace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    // The section titles are bound last and have no listeners.
    target.mTvFontTitle = Utils.findRequiredViewAsType(source, R.id.read_font_tv_title, "field 'mTvFontTitle'", TextView.class);
    target.mTvSpaceTitle = Utils.findRequiredViewAsType(source, R.id.read_space_tv_title, "field 'mTvSpaceTitle'", TextView.class);
    target.mTvSlideTitle = Utils.findRequiredViewAsType(source, R.id.read_slide_tv_title, "field 'mTvSlideTitle'", TextView.class);
    target.mTvBgColorTitle = Utils.findRequiredViewAsType(source, R.id.read_bg_color_tv_title, "field 'mTvBgColorTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared first, so the throw on a second
    // call happens before anything else is touched.
    BottomSettingView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mReadSettingLlMenu = null;
    target.mTvFontMinus = null;
    target.mTvFont = null;
    target.mTvFontPlus = null;
    target.mCbFontDefault = null;
    target.mRgPageMode = null;
    target.mRbSimulation = null;
    target.mRbCover = null;
    target.mRbSlide = null;
    target.mRbScroll = null;
    target.mRbNone = null;
    target.mRecycler = null;
    target.mTvMore = null;
    target.mRgLineSpace = null;
    target.mRgSmallLineSpace = null;
    target.mRgMidLineSpace = null;
    target.mRgBigLineSpace = null;
    target.mTvFontTitle = null;
    target.mTvSpaceTitle = null;
    target.mTvSlideTitle = null;
    target.mTvBgColorTitle = null;

    // Listeners are removed from the stored views because the target's button fields are already
    // null at this point.
    viewSmallLineSpace.setOnClickListener(null);
    viewSmallLineSpace = null;
    viewMidLineSpace.setOnClickListener(null);
    viewMidLineSpace = null;
    viewBigLineSpace.setOnClickListener(null);
    viewBigLineSpace = null;
  }
}
