/*
 * Binds the views of PayActivity's layout to its fields and routes clicks from the pay button and
 * the two payment rows to onViewClicked. The constructor finds each view by id under the source
 * view, casting where the field needs a specific widget type. For each clickable view it keeps a
 * local reference, and it wraps the click listener in a debouncing listener. unbind clears the
 * activity's fields and detaches the three listeners, and a second call throws.
 */
package com.zalrinex.bookreader.main.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.StringLookup;

/**
 * The three clickable views are tv_pay, rl_zfb_pay and rl_wx_pay; these are the ids onViewClicked
 * switches on.
 */
public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  private View payView;
  private View zfbPayRowView;
  private View wxPayRowView;

  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, StringLookup.lookup(""), TextView.class);
    target.mTvVipType = Utils.findRequiredViewAsType(source, R.id.tv_vip_type, StringLookup.lookup(""), TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, StringLookup.lookup(""));
    target.mTvPay = Utils.castView(view, R.id.tv_pay, StringLookup.lookup(""), TextView.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvWxPay = Utils.findRequiredViewAsType(source, R.id.iv_wx_pay, StringLookup.lookup(""), ImageView.class);
    target.mIvZfbPay = Utils.findRequiredViewAsType(source, R.id.iv_zfb_pay, StringLookup.lookup(""), ImageView.class);
    // Bound as a plain View, so no cast is needed.
    target.mViewSplitWx = Utils.findRequiredView(source, R.id.view_split_wx, StringLookup.lookup(""));
    view = Utils.findRequiredView(source, R.id.rl_zfb_pay, StringLookup.lookup(""));
    target.mRlZfbPay = Utils.castView(view, R.id.rl_zfb_pay, StringLookup.lookup(""), RelativeLayout.class);
    zfbPayRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row has no field in the activity; only this binding holds it, which is why unbind must
    // detach its listener here.
    view = Utils.findRequiredView(source, R.id.rl_wx_pay, StringLookup.lookup(""));
    wxPayRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException(StringLookup.lookup(""));
    this.target = null;

    target.mTvAmount = null;
    target.mTvVipType = null;
    target.mTvPay = null;
    target.mIvWxPay = null;
    target.mIvZfbPay = null;
    target.mViewSplitWx = null;
    target.mRlZfbPay = null;

    // Removing each listener drops the last link from the views back to the activity that the
    // anonymous listeners hold.
    payView.setOnClickListener(null);
    payView = null;
    zfbPayRowView.setOnClickListener(null);
    zfbPayRowView = null;
    wxPayRowView.setOnClickListener(null);
    wxPayRowView = null;
  }
}
