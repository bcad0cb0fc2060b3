/*
 * Attaches a recommendation card holder's title text view and cover image view by looking them up
 * in the given root view, failing if either is missing or has the wrong type. unbind clears both
 * fields and the stored target, and a second call throws IllegalStateException.
 */
package com.zalrinex.bookreader.main.shelf.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrinex.bookreader.R;

/**
 * 推荐卡片
 */

public class ShelfCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShelfCardAdapter.ViewHolder target;

  public ShelfCardAdapter$ViewHolder_ViewBinding(ShelfCardAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.multi_item_title_tv, "field 'mTvTitle'", TextView.class);
    target.mIvBookBg = Utils.findRequiredViewAsType(source, R.id.multi_item_book_bg_iv, "field 'mIvBookBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShelfCardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvBookBg = null;
  }
}
