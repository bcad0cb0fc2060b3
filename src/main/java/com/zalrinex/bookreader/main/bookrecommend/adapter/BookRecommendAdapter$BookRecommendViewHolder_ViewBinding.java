/*
 * Connects a style-3 list row's view fields, including the claim button, to the views in its
 * inflated item. The constructor looks up five views by id through ButterKnife's Utils, which
 * throws on a missing id or a wrong view type, and unbind clears them.
 */
package com.zalrinex.bookreader.main.bookrecommend.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrinex.bookreader.R;

public class BookRecommendAdapter$BookRecommendViewHolder_ViewBinding implements Unbinder {
  private BookRecommendAdapter.BookRecommendViewHolder target;

  public BookRecommendAdapter$BookRecommendViewHolder_ViewBinding(BookRecommendAdapter.BookRecommendViewHolder target,
      View source) {
    this.target = target;

    // Views are looked up under source, the row root that the holder passes to ButterKnife.bind.
    target.mIvBookIcon = Utils.findRequiredViewAsType(source, R.id.iv_book_icon, "field 'mIvBookIcon'", ImageView.class);
    target.mTvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'mTvBookName'", TextView.class);
    target.mTvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'mTvAuthorName'", TextView.class);
    target.mTvAbstract = Utils.findRequiredViewAsType(source, R.id.tv_abstract, "field 'mTvAbstract'", TextView.class);
    target.mBtDialogtRecommendBook = Utils.findRequiredViewAsType(source, R.id.bt_dialog_recommend_book, "field 'mBtDialogtRecommendBook'", Button.class);
  }

  @Override
  public void unbind() {
    BookRecommendAdapter.BookRecommendViewHolder target = this.target;
    // A second unbind throws, because target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBookIcon = null;
    target.mTvBookName = null;
    target.mTvAuthorName = null;
    target.mTvAbstract = null;
    target.mBtDialogtRecommendBook = null;
  }
}
