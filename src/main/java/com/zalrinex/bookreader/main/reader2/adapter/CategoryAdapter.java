/*
 * Chapter list adapter that highlights one chapter and colours rows for day or night. Each row is
 * bound by the base class, then marked if it is the selected one, then themed, because the theme
 * colour depends on that selection mark.
 */
package com.zalrinex.bookreader.main.reader2.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.dramebex.reader.b.ChapterCache;
import com.zalrinex.bookreader.base.adapter.view.ItemView;
import com.zalrinex.bookreader.bean.reader.BookChapterBean;

public class CategoryAdapter extends BaseListAdapter<BookChapterBean> {

    private int selectedPosition = 0;
    private ChapterCache downloadChecker;
    private boolean nightMode;

    @Override
    protected ItemView<BookChapterBean> createViewHolder(int viewType) {
        // Each holder keeps the checker it was built with, so set the checker before the first row
        // is created; setDownloadChecker does not reach rows that already exist.
        return new CategoryViewHolder(downloadChecker);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        CategoryViewHolder viewHolder = (CategoryViewHolder) view.getTag();
        if (position == selectedPosition) {
            viewHolder.markSelected();
        }
        viewHolder.applyTheme(nightMode);
        return view;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setDownloadChecker(ChapterCache downloadChecker) {
        this.downloadChecker = downloadChecker;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        notifyDataSetChanged();
    }
}
