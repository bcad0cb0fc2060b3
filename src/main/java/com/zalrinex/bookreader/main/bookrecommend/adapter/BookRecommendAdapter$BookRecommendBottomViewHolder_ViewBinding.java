/*
 * Connects a bottom-grid book cell's view fields to the views in its inflated row. The constructor
 * looks up five views by id through ButterKnife's Utils, which throws when an id is missing or has
 * another view type, and unbind sets them back to null.
 */
package com.zalrinex.bookreader.main.bookrecommend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrinex.bookreader.R;

public class BookRecommendAdapter$BookRecommendBottomViewHolder_ViewBinding implements Unbinder {
  private BookRecommendAdapter.BookRecommendBottomViewHolder target;

  public BookRecommendAdapter$BookRecommendBottomViewHolder_ViewBinding(BookRecommendAdapter.BookRecommendBottomViewHolder target,
      View source) {
    this.target = target;

    // Views are looked up under source, the item root that the holder passes to ButterKnife.bind.
    target.ivBookUrl = Utils.findRequiredViewAsType(source, R.id.iv_book_url, "field 'ivBookUrl'", ImageView.class);
    target.ivBookLabel = Utils.findRequiredViewAsType(source, R.id.iv_book_label, "field 'ivBookLabel'", ImageView.class);
    target.tvBookLabel = Utils.findRequiredViewAsType(source, R.id.tv_book_label, "field 'tvBookLabel'", TextView.class);
    target.tvBookTitle = Utils.findRequiredViewAsType(source, R.id.tv_book_title, "field 'tvBookTitle'", TextView.class);
    target.tvBookAuthor = Utils.findRequiredViewAsType(source, R.id.tv_book_author, "field 'tvBookAuthor'", TextView.class);
  }

  @Override
  public void unbind() {
    BookRecommendAdapter.BookRecommendBottomViewHolder target = this.target;
    // unbind may run only once; target is nulled just after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBookUrl = null;
    target.ivBookLabel = null;
    target.tvBookLabel = null;
    target.tvBookTitle = null;
    target.tvBookAuthor = null;
  }
}
