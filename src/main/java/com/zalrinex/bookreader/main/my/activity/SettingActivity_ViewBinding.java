/*
 * Connects a SettingActivity to the views of its inflated layout and later disconnects them. The
 * constructor looks up each required view under source and stores eight of them in the activity's
 * fields. It also attaches a debouncing click listener to seven views, all of which forward to the
 * activity's onViewClicked. Those seven clicked views are kept here so that unbind, which can
 * succeed only once, can detach their listeners and drop every reference.
 */
package com.zalrinex.bookreader.main.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.zalrinex.bookreader.StringLookup;
import com.zalrinex.bookreader.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private SettingActivity target;
  /**
   * These seven fields hold the views that received a click listener and exist only so unbind can
   * remove those listeners; several of these views are never stored in the activity.
   */
  private View backLoginView;
  private View qqView;
  private View wxView;
  private View fontSizeView;
  private View clearCacheView;
  private View updateVersionView;
  private View aboutView;

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent under source or the view is not a TextView;
    // the decoded string is the description ButterKnife puts in that failure message.
    target.mTvQQRight = Utils.findRequiredViewAsType(source, R.id.tv_qq_right, StringLookup.decode(""), TextView.class);
    target.mTvWxRight = Utils.findRequiredViewAsType(source, R.id.tv_wx_right, StringLookup.decode(""), TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_back_login, StringLookup.decode(""));
    target.mTvBackLogin = Utils.castView(view, R.id.tv_back_login, StringLookup.decode(""), TextView.class);
    backLoginView = view;
    // Every listener passes the tapped view to the same onViewClicked, so one activity method
    // serves all setting rows; DebouncingOnClickListener drops rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvClearCache = Utils.findRequiredViewAsType(source, R.id.iv_clear_cache, StringLookup.decode(""), ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_qq, StringLookup.decode(""));
    target.mRlQQ = Utils.castView(view, R.id.rl_qq, StringLookup.decode(""), RelativeLayout.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wx, StringLookup.decode(""));
    target.mRlWx = Utils.castView(view, R.id.rl_wx, StringLookup.decode(""), RelativeLayout.class);
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewSplitQq = Utils.findRequiredView(source, R.id.view_split_qq, StringLookup.decode(""));
    target.mViewSplitWx = Utils.findRequiredView(source, R.id.view_split_wx, StringLookup.decode(""));
    // The font size, clear cache, update version and about rows only get listeners; the activity
    // has no field for them.
    view = Utils.findRequiredView(source, R.id.tv_font_size, StringLookup.decode(""));
    fontSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_cache, StringLookup.decode(""));
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_version, StringLookup.decode(""));
    updateVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, StringLookup.decode(""));
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second call finds target already null and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException(StringLookup.decode(""));
    this.target = null;

    target.mTvQQRight = null;
    target.mTvWxRight = null;
    target.mTvBackLogin = null;
    target.mIvClearCache = null;
    target.mRlQQ = null;
    target.mRlWx = null;
    target.mViewSplitQq = null;
    target.mViewSplitWx = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity
    // before the stored view is cleared.
    backLoginView.setOnClickListener(null);
    backLoginView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    fontSizeView.setOnClickListener(null);
    fontSizeView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    updateVersionView.setOnClickListener(null);
    updateVersionView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
  }
}
