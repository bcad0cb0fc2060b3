/*
 * Connects a BookDetailActivity to its inflated layout. The constructor looks up each view by
 * resource id under a root view and stores it in the matching activity field. Clickable views also
 * get a debounced listener that forwards to the activity's single onClick(View), and they are kept
 * in this object's own fields. Those fields let unbind detach the listeners later and drop every
 * reference in one pass. The constructor must run once the layout already exists under source, and
 * unbind may run only once, because a second call throws.
 */
package com.zalrinex.bookreader.main.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.view.CateLogView;
import com.zalrinex.bookreader.view.ObservableScrollView;
import com.zalrinex.bookreader.view.ReaderTextView;
import com.zalrinex.bookreader.view.flowLayout.view.TagFlowLayout;

/**
 * Owns the link between one activity and its views from construction until unbind; the activity's
 * fields are written directly from here, so they must stay visible to this package rather than
 * private.
 */
public class BookDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind, so a null value here marks a
   * binding that has already been released.
   */
  private BookDetailActivity target;

  /**
   * Each clickable view is held here as well as in the activity, because unbind nulls the
   * activity's fields first and still needs these references to remove the listeners.
   */
  private View viewIvBookIcon;

  private View viewTvBookType;

  private View viewTvDes;

  private View viewLlUpdate;

  private View viewIvBack;

  private View viewIvShowMoreDes;

  private View viewTvJoinShelf;

  private View viewTvRead;

  private View viewLlDownload;

  private View viewBgBack;

  private View viewIvMask;

  private View viewRlStartRead;

  /**
   * The rl_dec, base_rl and common_left_iv views get no activity field at all; these fields are
   * the only references kept to them, and they exist only so their listeners can be removed.
   */
  private View viewRlDec;

  private View viewBaseRl;

  private View viewCommonLeftIv;

  /**
   * Looks up views under source in a fixed order. If an id is missing, or a found view is not the
   * expected class, the lookup throws and binding stops partway, leaving the fields assigned
   * before it set. The quoted strings only name the field and method for that error message.
   */
  public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views use findRequiredView followed by castView: the uncast View goes into the
    // listener field and the cast result into the activity field, though both are the same object.
    view = Utils.findRequiredView(source, R.id.iv_book_icon, "field 'mIvBookIcon' and method 'onClick'");
    target.mIvBookIcon = Utils.castView(view, R.id.iv_book_icon, "field 'mIvBookIcon'", ImageView.class);
    viewIvBookIcon = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the re-enable it
    // posted after an earlier click has run, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same onClick, so the activity has to tell sources apart by v,
        // for example by its id. The anonymous listener also holds target, which is why unbind
        // removes it.
        target.onClick(v);
      }
    });
    // For views that need only a field, findRequiredViewAsType does the lookup and the cast in one
    // step, with the same throw on a missing id or wrong class.
    target.mTvBookTitle = Utils.findRequiredViewAsType(source, R.id.tv_book_title, "field 'mTvBookTitle'", TextView.class);
    target.mTvAuthName = Utils.findRequiredViewAsType(source, R.id.tv_auth_name, "field 'mTvAuthName'", TextView.class);
    target.mTvTotalWords = Utils.findRequiredViewAsType(source, R.id.tv_total_words, "field 'mTvTotalWords'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_book_type, "field 'mTvBookType' and method 'onClick'");
    target.mTvBookType = Utils.castView(view, R.id.tv_book_type, "field 'mTvBookType'", TextView.class);
    viewTvBookType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_des, "field 'mTvDes' and method 'onClick'");
    target.mTvDes = Utils.castView(view, R.id.tv_des, "field 'mTvDes'", TextView.class);
    viewTvDes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvChapterUpdate = Utils.findRequiredViewAsType(source, R.id.tv_chapter_update, "field 'mTvChapterUpdate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_update, "field 'mllUpdate' and method 'onClick'");
    target.mllUpdate = Utils.castView(view, R.id.ll_update, "field 'mllUpdate'", LinearLayout.class);
    viewLlUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvRecommondTitle = Utils.findRequiredViewAsType(source, R.id.tv_recommond_title, "field 'mTvRecommondTitle'", TextView.class);
    target.mTvCopyright = Utils.findRequiredViewAsType(source, R.id.tv_copyright, "field 'mTvCopyright'", TextView.class);
    // The scroll container is cast to the custom ObservableScrollView, so the layout must declare
    // that class or a subclass at sl_content.
    target.mSlContent = Utils.findRequiredViewAsType(source, R.id.sl_content, "field 'mSlContent'", ObservableScrollView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_more_des, "field 'mIvShowMoreDes' and method 'onClick'");
    target.mIvShowMoreDes = Utils.castView(view, R.id.iv_show_more_des, "field 'mIvShowMoreDes'", ImageView.class);
    viewIvShowMoreDes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_join_shelf, "field 'mTvJoinShelf' and method 'onClick'");
    target.mTvJoinShelf = Utils.castView(view, R.id.tv_join_shelf, "field 'mTvJoinShelf'", TextView.class);
    viewTvJoinShelf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_read, "field 'mTvRead' and method 'onClick'");
    target.mTvRead = Utils.castView(view, R.id.tv_read, "field 'mTvRead'", TextView.class);
    viewTvRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRLTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRLTitle'", RelativeLayout.class);
    // The blur background field is filled from the id test_img, so renaming that id in the layout
    // requires editing this line as well.
    target.mIvBlurBg = Utils.findRequiredViewAsType(source, R.id.test_img, "field 'mIvBlurBg'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // mViewTitleSplit and mIvBookDetailLoading are taken as plain View with no cast, so any view
    // class in the layout satisfies them.
    target.mViewTitleSplit = Utils.findRequiredView(source, R.id.view_title_split, "field 'mViewTitleSplit'");
    target.mFlAdContainer = Utils.findRequiredViewAsType(source, R.id.detail_ad_container_fl, "field 'mFlAdContainer'", FrameLayout.class);
    target.mRecyclerViewRecommend = Utils.findRequiredViewAsType(source, R.id.recycler_view_recommend, "field 'mRecyclerViewRecommend'", RecyclerView.class);
    target.mIvBookDetailLoading = Utils.findRequiredView(source, R.id.view_loading, "field 'mIvBookDetailLoading'");
    target.mRlBookLoading = Utils.findRequiredViewAsType(source, R.id.rl_book_loading, "field 'mRlBookLoading'", RelativeLayout.class);
    target.mSearchPageResultSmartrefresh = Utils.findRequiredViewAsType(source, R.id.search_page_result_smartrefresh, "field 'mSearchPageResultSmartrefresh'", SmartRefreshLayout.class);
    target.mBaseTvTitle = Utils.findRequiredViewAsType(source, R.id.common_center_tv, "field 'mBaseTvTitle'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mTvPopularityValue = Utils.findRequiredViewAsType(source, R.id.tv_popularity_value, "field 'mTvPopularityValue'", TextView.class);
    target.mTvReadValue = Utils.findRequiredViewAsType(source, R.id.tv_read_value, "field 'mTvReadValue'", TextView.class);
    target.mTvCollectionValue = Utils.findRequiredViewAsType(source, R.id.tv_collection_value, "field 'mTvCollectionValue'", TextView.class);
    target.tflTwoLevel = Utils.findRequiredViewAsType(source, R.id.tfl_two_level, "field 'tflTwoLevel'", TagFlowLayout.class);
    target.mTvCatalogState = Utils.findRequiredViewAsType(source, R.id.tv_catalog_state, "field 'mTvCatalogState'", TextView.class);
    target.mTvPopularityUnit = Utils.findRequiredViewAsType(source, R.id.tv_popularity_unit, "field 'mTvPopularityUnit'", TextView.class);
    target.mTvPopularityCalculate = Utils.findRequiredViewAsType(source, R.id.tv_popularity_calculate, "field 'mTvPopularityCalculate'", TextView.class);
    target.mTvReadCalculate = Utils.findRequiredViewAsType(source, R.id.tv_read_calculate, "field 'mTvReadCalculate'", TextView.class);
    target.mTvCollectionCalculate = Utils.findRequiredViewAsType(source, R.id.tv_collection_calculate, "field 'mTvCollectionCalculate'", TextView.class);
    target.mTvReadUnit = Utils.findRequiredViewAsType(source, R.id.tv_read_unit, "field 'mTvReadUnit'", TextView.class);
    target.mTvCollectionUnit = Utils.findRequiredViewAsType(source, R.id.tv_collection_unit, "field 'mTvCollectionUnit'", TextView.class);
    target.llBase = Utils.findRequiredViewAsType(source, R.id.ll_base, "field 'llBase'", RelativeLayout.class);
    target.mRelImgAndBookInfoContent = Utils.findRequiredViewAsType(source, R.id.rel_img_and_bookinfo_content, "field 'mRelImgAndBookInfoContent'", RelativeLayout.class);
    target.mTvDownLoad = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'mTvDownLoad'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_download, "field 'mLlDownLoad' and method 'onClick'");
    // The view is cast to RelativeLayout, so ll_download in the layout must be a RelativeLayout or
    // a subclass, or castView throws here.
    target.mLlDownLoad = Utils.castView(view, R.id.ll_download, "field 'mLlDownLoad'", RelativeLayout.class);
    viewLlDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlDownLoadIcon = Utils.findRequiredViewAsType(source, R.id.ll_download_icon, "field 'mLlDownLoadIcon'", LinearLayout.class);
    target.mIvDownLoadTop = Utils.findRequiredViewAsType(source, R.id.iv_download_top, "field 'mIvDownLoadTop'", ImageView.class);
    target.mViewCateLog = Utils.findRequiredViewAsType(source, R.id.view_catelog, "field 'mViewCateLog'", CateLogView.class);
    target.mLlCateLog = Utils.findRequiredViewAsType(source, R.id.ll_catelog, "field 'mLlCateLog'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.view_bg_back, "field 'mViewBgBack' and method 'onClick'");
    // view_bg_back skips castView, so the same uncast View object is stored in both the activity
    // field and viewBgBack.
    target.mViewBgBack = view;
    viewBgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRlFirstChapter = Utils.findRequiredViewAsType(source, R.id.rl_first_chapter, "field 'mRlFirstChapter'", RelativeLayout.class);
    target.mTvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'mTvChapterName'", TextView.class);
    // The cast requires the custom ReaderTextView; an ordinary TextView at tv_chapter_content
    // would make binding throw.
    target.mTvChapterContent = Utils.findRequiredViewAsType(source, R.id.tv_chapter_content, "field 'mTvChapterContent'", ReaderTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_mask, "field 'mIvMask' and method 'onClick'");
    target.mIvMask = Utils.castView(view, R.id.iv_mask, "field 'mIvMask'", ImageView.class);
    viewIvMask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_start_read, "field 'mRlStartRead' and method 'onClick'");
    target.mRlStartRead = Utils.castView(view, R.id.rl_start_read, "field 'mRlStartRead'", RelativeLayout.class);
    viewRlStartRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvFirstChapterSplit = Utils.findRequiredViewAsType(source, R.id.iv_first_chapter_split, "field 'mIvFirstChapterSplit'", ImageView.class);
    target.mTvContinueRead = Utils.findRequiredViewAsType(source, R.id.tv_continue_read, "field 'mTvContinueRead'", TextView.class);
    // The description names only a method, so this view gets a listener but is never stored in the
    // activity.
    view = Utils.findRequiredView(source, R.id.rl_dec, "method 'onClick'");
    viewRlDec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.base_rl, "method 'onClick'");
    viewBaseRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_left_iv, "method 'onClick'");
    viewCommonLeftIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BookDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each activity view field that the constructor set is reset to null so the activity stops
    // holding the views; activity code that reads these fields after unbind gets null.
    target.mIvBookIcon = null;
    target.mTvBookTitle = null;
    target.mTvAuthName = null;
    target.mTvTotalWords = null;
    target.mTvBookType = null;
    target.mTvDes = null;
    target.mTvChapterUpdate = null;
    target.mllUpdate = null;
    target.mTvRecommondTitle = null;
    target.mTvCopyright = null;
    target.mSlContent = null;
    target.llBottom = null;
    target.mIvBack = null;
    target.mIvShowMoreDes = null;
    target.mTvJoinShelf = null;
    target.mTvRead = null;
    target.mRLTitle = null;
    target.mIvBlurBg = null;
    target.mTvTitle = null;
    target.mViewTitleSplit = null;
    target.mFlAdContainer = null;
    target.mRecyclerViewRecommend = null;
    target.mIvBookDetailLoading = null;
    target.mRlBookLoading = null;
    target.mSearchPageResultSmartrefresh = null;
    target.mBaseTvTitle = null;
    target.mTvState = null;
    target.mTvPopularityValue = null;
    target.mTvReadValue = null;
    target.mTvCollectionValue = null;
    target.tflTwoLevel = null;
    target.mTvCatalogState = null;
    target.mTvPopularityUnit = null;
    target.mTvPopularityCalculate = null;
    target.mTvReadCalculate = null;
    target.mTvCollectionCalculate = null;
    target.mTvReadUnit = null;
    target.mTvCollectionUnit = null;
    target.llBase = null;
    target.mRelImgAndBookInfoContent = null;
    target.mTvDownLoad = null;
    target.mLlDownLoad = null;
    target.mLlDownLoadIcon = null;
    target.mIvDownLoadTop = null;
    target.mViewCateLog = null;
    target.mLlCateLog = null;
    target.mViewBgBack = null;
    target.mRlFirstChapter = null;
    target.mTvChapterName = null;
    target.mTvChapterContent = null;
    target.mIvMask = null;
    target.mRlStartRead = null;
    target.mIvFirstChapterSplit = null;
    target.mTvContinueRead = null;

    // Removing each listener releases the anonymous object that captured target, so the views no
    // longer keep the activity reachable; the held reference is then dropped as well.
    viewIvBookIcon.setOnClickListener(null);
    viewIvBookIcon = null;
    viewTvBookType.setOnClickListener(null);
    viewTvBookType = null;
    viewTvDes.setOnClickListener(null);
    viewTvDes = null;
    viewLlUpdate.setOnClickListener(null);
    viewLlUpdate = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvShowMoreDes.setOnClickListener(null);
    viewIvShowMoreDes = null;
    viewTvJoinShelf.setOnClickListener(null);
    viewTvJoinShelf = null;
    viewTvRead.setOnClickListener(null);
    viewTvRead = null;
    viewLlDownload.setOnClickListener(null);
    viewLlDownload = null;
    viewBgBack.setOnClickListener(null);
    viewBgBack = null;
    viewIvMask.setOnClickListener(null);
    viewIvMask = null;
    viewRlStartRead.setOnClickListener(null);
    viewRlStartRead = null;
    viewRlDec.setOnClickListener(null);
    viewRlDec = null;
    viewBaseRl.setOnClickListener(null);
    viewBaseRl = null;
    // A new clickable binding needs its own field, a listener set in the constructor and a
    // matching pair of lines here; otherwise unbind leaves that listener attached.
    viewCommonLeftIv.setOnClickListener(null);
    viewCommonLeftIv = null;
  }
}
