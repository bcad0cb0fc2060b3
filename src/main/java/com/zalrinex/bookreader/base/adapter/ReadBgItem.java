/*
 * Row for one reading-background choice: bindData paints the row with the given Drawable and hides
 * the check mark, and showChecked reveals it.
 */
package com.zalrinex.bookreader.base.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.base.adapter.item.BaseItemView;

public class  ReadBgItem extends BaseItemView<Drawable> {
    private View bgView;
    private ImageView     checkedView;

    @Override
    protected int getLayoutId() {
        return R.layout.item_read_bg;
    }

    @Override
    public void bindViews() {
        bgView = findView(R.id.read_bg_view);
        checkedView = findView(R.id.read_bg_iv_checked);
    }

    /**
     * Every bind hides the check mark, so showChecked must be called after bindData for the
     * selected row, or the mark is lost when the row is rebound.
     */
    @Override
    public void bindData(Drawable drawable, int position) {
        bgView.setBackground(drawable);
        checkedView.setVisibility(View.GONE);
    }

    public void showChecked(){
        checkedView.setVisibility(View.VISIBLE);
    }
}
