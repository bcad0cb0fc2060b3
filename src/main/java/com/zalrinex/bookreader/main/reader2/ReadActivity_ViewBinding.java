/*
 * Binds ReadActivity's fields to views under a source view and connects click listeners; unbind
 * clears the fields, removes the listeners and throws if called twice. Each view with a listener
 * is also kept in a view field here, since unbind needs those views after the activity's fields
 * are nulled. Two of them, base_rl and iv_read_used_back, have no activity field at all.
 */
package com.zalrinex.bookreader.main.reader2;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramebex.reader.widget.ReaderView;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.main.reader2.view.BottomSettingView;
import com.zalrinex.bookreader.main.reader2.view.BrightnessView;

/**
 * Wires ReadActivity's fields to its views, the top bar, drawer and coupon tip clicks to
 * onViewClicked, and the base layout's retry and back to onClick.
 */
public class ReadActivity_ViewBinding implements Unbinder {
  private ReadActivity target;

  /**
   * These clicked views are held only for unbind; each is set in the constructor and nulled in
   * unbind.
   */
  private View viewLlDownload;

  private View viewReadBack;

  private View viewLlSkipDetail;

  private View viewTvSort;

  private View viewReaderSignedTipCloseIv;

  private View viewReaderSignedTipEnterTv;

  private View viewBaseRl;

  private View viewIvReadUsedBack;

  public ReadActivity_ViewBinding(ReadActivity target) {
    // Without an explicit source, lookups run from the activity window's decor view, so the
    // content view must already be set when this is called.
    this(target, target.getWindow().getDecorView());
  }

  public ReadActivity_ViewBinding(final ReadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not under source or the view is of another class;
    // the quoted description only appears in that error.
    target.mReaderView = Utils.findRequiredViewAsType(source, R.id.reader_view, "field 'mReaderView'", ReaderView.class);
    target.mLlLayoutReaderDrawer = Utils.findRequiredViewAsType(source, R.id.ll_layout_reader_drawer, "field 'mLlLayoutReaderDrawer'", LinearLayout.class);
    target.mDlSlide = Utils.findRequiredViewAsType(source, R.id.dl_slide, "field 'mDlSlide'", DrawerLayout.class);
    // A view that needs a listener is found once as a plain View, cast for the field, kept in
    // viewTvSort and then given its listener, so the same object is bound, listened to and later
    // released.
    view = Utils.findRequiredView(source, R.id.tv_sort, "field 'mTvSort' and method 'onViewClicked'");
    target.mTvSort = Utils.castView(view, R.id.tv_sort, "field 'mTvSort'", TextView.class);
    viewTvSort = view;
    // DebouncingOnClickListener drops a click that comes before the previous one's handling is
    // released, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields with no listener use the single-step lookup and keep no extra reference here.
    target.mTvReaderDrawerCategory = Utils.findRequiredViewAsType(source, R.id.tv_reader_drawer_category, "field 'mTvReaderDrawerCategory'", TextView.class);
    target.mLvCategory = Utils.findRequiredViewAsType(source, R.id.lv_category, "field 'mLvCategory'", ListView.class);
    target.mAblTopMenu = Utils.findRequiredViewAsType(source, R.id.abl_top_menu, "field 'mAblTopMenu'", AppBarLayout.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content_read, "field 'mRlContent'", RelativeLayout.class);
    target.mBottomMenu = Utils.findRequiredViewAsType(source, R.id.bottom_menu, "field 'mBottomMenu'", ReaderMenuView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // read_back's clicks also go to onViewClicked, which therefore has to tell this id apart from
    // tv_sort and the others.
    view = Utils.findRequiredView(source, R.id.read_back, "field 'read_back' and method 'onViewClicked'");
    target.read_back = Utils.castView(view, R.id.read_back, "field 'read_back'", ImageView.class);
    viewReadBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_skip_detail and ll_download get listeners, while the iv_skip_detail and iv_download image
    // fields get none.
    view = Utils.findRequiredView(source, R.id.ll_skip_detail, "field 'mLlSkipDetail' and method 'onViewClicked'");
    target.mLlSkipDetail = Utils.castView(view, R.id.ll_skip_detail, "field 'mLlSkipDetail'", LinearLayout.class);
    viewLlSkipDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvSkipDetail = Utils.findRequiredViewAsType(source, R.id.iv_skip_detail, "field 'mIvSkipDetail'", ImageView.class);
    target.mIvDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'mIvDownload'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_download, "field 'mLlDownLoad' and method 'onViewClicked'");
    target.mLlDownLoad = Utils.castView(view, R.id.ll_download, "field 'mLlDownLoad'", LinearLayout.class);
    viewLlDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These download, progress and container fields are only assigned; nothing in this binding
    // listens to them.
    target.mLlReadDownLoad = Utils.findRequiredViewAsType(source, R.id.ll_read_download, "field 'mLlReadDownLoad'", LinearLayout.class);
    target.mIvReadingDownLoad = Utils.findRequiredViewAsType(source, R.id.iv_reading_download, "field 'mIvReadingDownLoad'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mFlTopSettingAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_top_setting_ad, "field 'mFlTopSettingAdContainer'", FrameLayout.class);
    target.mIvAdContainer = Utils.findRequiredViewAsType(source, R.id.iv_ad_container, "field 'mIvAdContainer'", ImageView.class);
    target.mBottomSettingView = Utils.findRequiredViewAsType(source, R.id.bottom_setting_view, "field 'mBottomSettingView'", BottomSettingView.class);
    target.mBrightnessView = Utils.findRequiredViewAsType(source, R.id.bl_view, "field 'mBrightnessView'", BrightnessView.class);
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlAd'", FrameLayout.class);
    // The mCardViewSignedTip card has no listener; only reader_signed_tip_close_iv and
    // reader_signed_tip_enter_tv below report clicks.
    target.mCardViewSignedTip = Utils.findRequiredViewAsType(source, R.id.cv_signed_tip, "field 'mCardViewSignedTip'", CardView.class);
    view = Utils.findRequiredView(source, R.id.reader_signed_tip_close_iv, "field 'mIvCloseCouponView' and method 'onViewClicked'");
    target.mIvCloseCouponView = Utils.castView(view, R.id.reader_signed_tip_close_iv, "field 'mIvCloseCouponView'", ImageView.class);
    viewReaderSignedTipCloseIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reader_signed_tip_enter_tv, "field 'mTvEnterCouponCenter' and method 'onViewClicked'");
    target.mTvEnterCouponCenter = Utils.castView(view, R.id.reader_signed_tip_enter_tv, "field 'mTvEnterCouponCenter'", TextView.class);
    viewReaderSignedTipEnterTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // base_rl and iv_read_used_back have no field in ReadActivity and go to onClick rather than
    // onViewClicked, so those two ids are handled there.
    view = Utils.findRequiredView(source, R.id.base_rl, "method 'onClick'");
    viewBaseRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_read_used_back, "method 'onClick'");
    viewIvReadUsedBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReadActivity target = this.target;
    // this.target is cleared before the rest of the work, so a second call finds null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity stops holding the bound views.
    target.mReaderView = null;
    target.mLlLayoutReaderDrawer = null;
    target.mDlSlide = null;
    target.mTvSort = null;
    target.mTvReaderDrawerCategory = null;
    target.mLvCategory = null;
    target.mAblTopMenu = null;
    target.mRlContent = null;
    target.mBottomMenu = null;
    target.mTvTitle = null;
    target.read_back = null;
    target.mLlSkipDetail = null;
    target.mIvSkipDetail = null;
    target.mIvDownload = null;
    target.mLlDownLoad = null;
    target.mLlReadDownLoad = null;
    target.mIvReadingDownLoad = null;
    target.mProgressBar = null;
    target.mFlTopSettingAdContainer = null;
    target.mIvAdContainer = null;
    target.mBottomSettingView = null;
    target.mBrightnessView = null;
    target.mFlAd = null;
    target.mCardViewSignedTip = null;
    target.mIvCloseCouponView = null;
    target.mTvEnterCouponCenter = null;

    // Each of the eight listener views is released and forgotten; none is null here, because the
    // constructor either sets every one or throws.
    viewLlDownload.setOnClickListener(null);
    viewLlDownload = null;
    viewReadBack.setOnClickListener(null);
    viewReadBack = null;
    viewLlSkipDetail.setOnClickListener(null);
    viewLlSkipDetail = null;
    viewTvSort.setOnClickListener(null);
    viewTvSort = null;
    viewReaderSignedTipCloseIv.setOnClickListener(null);
    viewReaderSignedTipCloseIv = null;
    viewReaderSignedTipEnterTv.setOnClickListener(null);
    viewReaderSignedTipEnterTv = null;
    viewBaseRl.setOnClickListener(null);
    viewBaseRl = null;
    viewIvReadUsedBack.setOnClickListener(null);
    viewIvReadUsedBack = null;
  }
}
