/*
 * Binds BrightnessView's seven view fields to the views in its layout and clears them again on
 * unbind.
 */
package com.zalrinex.bookreader.main.reader2.view;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrinex.bookreader.R;

public class BrightnessView_ViewBinding implements Unbinder {
  /**
   * Holds the target until unbind and is null afterwards, so a second unbind throws.
   */
  private BrightnessView target;

  public BrightnessView_ViewBinding(BrightnessView target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in the source with the stated type, and the quoted
    // field name is used in the error otherwise; the line view is fetched as a plain View because
    // its field is a View.
    target.mLl = Utils.findRequiredViewAsType(source, R.id.read_setting_ll, "field 'mLl'", LinearLayout.class);
    target.mIvBrightnessMinus = Utils.findRequiredViewAsType(source, R.id.read_setting_iv_brightness_minus, "field 'mIvBrightnessMinus'", ImageView.class);
    target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.read_setting_sb_brightness, "field 'mSbBrightness'", SeekBar.class);
    target.mIvBrightnessPlus = Utils.findRequiredViewAsType(source, R.id.read_setting_iv_brightness_plus, "field 'mIvBrightnessPlus'", ImageView.class);
    target.mSwitchBrightnessAuto = Utils.findRequiredViewAsType(source, R.id.read_setting_switch_brightness_auto, "field 'mSwitchBrightnessAuto'", SwitchCompat.class);
    target.mTvSystem = Utils.findRequiredViewAsType(source, R.id.read_setting_brightness_system_tv, "field 'mTvSystem'", TextView.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.read_setting_brightness_line_view, "field 'mViewLine'");
  }

  @Override
  public void unbind() {
    BrightnessView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target before the fields makes a repeated unbind fail at the check above
    // instead of clearing views that are already cleared.
    this.target = null;

    target.mLl = null;
    target.mIvBrightnessMinus = null;
    target.mSbBrightness = null;
    target.mIvBrightnessPlus = null;
    target.mSwitchBrightnessAuto = null;
    target.mTvSystem = null;
    target.mViewLine = null;
  }
}
