/*
 * Wires ReadSettingDialog2's reading-settings views into its fields: the font size controls, the
 * page-mode radio group and its five buttons, the background list, the line-space group and the
 * section titles. The three line-space image buttons are both bound to fields and routed to the
 * dialog's clickView, which must tell them apart by view id. The constructor runs when the dialog
 * binds against its view tree, and unbind clears every field and listener, once only.
 */
package com.zalrinex.bookreader.main.reader2;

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

public class ReadSettingDialog2_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private ReadSettingDialog2 target;

  /**
   * The three line-space views are kept only so unbind can remove their click listeners.
   */
  private View smallLineSpaceView;

  private View midLineSpaceView;

  private View bigLineSpaceView;

  public ReadSettingDialog2_ViewBinding(final ReadSettingDialog2 target, View source) {
    this.target = target;

    View view;
    // Every required lookup throws when its id is absent from the layout or the view is not of the
    // expected type, so the layout must contain all of these ids.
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
    // For click targets the view is found untyped first, then castView checks it is an ImageButton
    // before storing it, and that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.read_setting_line_space_small_rb, "field 'mRgSmallLineSpace' and method 'clickView'");
    target.mRgSmallLineSpace = Utils.castView(view, R.id.read_setting_line_space_small_rb, "field 'mRgSmallLineSpace'", ImageButton.class);
    smallLineSpaceView = view;
    // Taps reach clickView through a debouncing listener, so a second tap before the first is
    // released is ignored; all three buttons share clickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_setting_line_space_mid_rb, "field 'mRgMidLineSpace' and method 'clickView'");
    target.mRgMidLineSpace = Utils.castView(view, R.id.read_setting_line_space_mid_rb, "field 'mRgMidLineSpace'", ImageButton.class);
    midLineSpaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_setting_line_space_big_rb, "field 'mRgBigLineSpace' and method 'clickView'");
    target.mRgBigLineSpace = Utils.castView(view, R.id.read_setting_line_space_big_rb, "field 'mRgBigLineSpace'", ImageButton.class);
    bigLineSpaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    // The four section titles are bound last and get no listeners.
    target.mTvFontTitle = Utils.findRequiredViewAsType(source, R.id.read_font_tv_title, "field 'mTvFontTitle'", TextView.class);
    target.mTvSpaceTitle = Utils.findRequiredViewAsType(source, R.id.read_space_tv_title, "field 'mTvSpaceTitle'", TextView.class);
    target.mTvSlideTitle = Utils.findRequiredViewAsType(source, R.id.read_slide_tv_title, "field 'mTvSlideTitle'", TextView.class);
    target.mTvBgColorTitle = Utils.findRequiredViewAsType(source, R.id.read_bg_color_tv_title, "field 'mTvBgColorTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ReadSettingDialog2 target = this.target;
    // Calling unbind twice throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the dialog stops referencing the views; touching them after unbind
    // gives a NullPointerException.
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

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the dialog.
    smallLineSpaceView.setOnClickListener(null);
    smallLineSpaceView = null;
    midLineSpaceView.setOnClickListener(null);
    midLineSpaceView = null;
    bigLineSpaceView.setOnClickListener(null);
    bigLineSpaceView = null;
  }
}
