/*
 * Row for one chapter in the chapter list: shows the title with a load or unload icon, depending
 * on whether the chapter cache reports the chapter as available. bindData resets the row to
 * unselected, markSelected highlights it, and applyTheme recolours it from the selected flag, so
 * callers use them in that order.
 */
package com.zalrinex.bookreader.main.reader2.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.dramebex.reader.b.ChapterCache;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.base.adapter.item.BaseItemView;
import com.zalrinex.bookreader.bean.reader.BookChapterBean;

public class CategoryViewHolder extends BaseItemView<BookChapterBean> {

    private ChapterCache downloadChecker;

    private TextView titleView;

    /**
     * The checker is queried in bindData whenever a chapter id is present, so it must not be null
     * at that point.
     */
    public CategoryViewHolder(ChapterCache downloadChecker) {
        this.downloadChecker = downloadChecker;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_category;
    }

    @Override
    public void bindViews() {
        titleView = (TextView) findView(R.id.category_tv_chapter);
    }

    @Override
    public void bindData(BookChapterBean item, int position) {
        final int normal_color = getContext().getResources().getColor(R.color.black);
        Drawable drawable;
        // The load icon marks a chapter whose text the checker holds, by its chapter id (the
        // reader's cache key).
        if (item.getChapterId() != null && downloadChecker.isAvailable(item.getChapterId())) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.selector_category_load);
        } else {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.selector_category_unload);
        }
        // Clearing the selected flag stops a recycled row from keeping the highlight of the
        // chapter it showed before.
        titleView.setSelected(false);
        titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.nb_text_default));
        titleView.setCompoundDrawablesWithIntrinsicBounds(
                drawable, null, null, null);
        titleView.setText(item.getChapterName());
        titleView.setTextColor(normal_color);
    }

    public void markSelected() {
        titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color));
        titleView.setSelected(true);
    }

    public void applyTheme(boolean nightMode) {
        if (titleView == null) {
            return;
        }
        Context context = titleView.getContext();
        if (context == null) {
            return;
        }
        // The selected flag set by markSelected picks the highlight colour; for example, a
        // selected row in night mode gets the night select colour.
        if (titleView.isSelected()) {
            titleView.setTextColor(ContextCompat.getColor(context,
                    nightMode ? R.color.layout_reader_drawer_night_select_text_color : R.color.main_color));
        } else {
            titleView.setTextColor(ContextCompat.getColor(context,
                    nightMode ? R.color.layout_reader_drawer_night_text_color : R.color.nb_text_default));
        }
    }
}
