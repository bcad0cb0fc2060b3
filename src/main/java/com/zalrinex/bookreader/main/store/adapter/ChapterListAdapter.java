/*
 * Shows a book's chapter list and lets the user tap rows to pick chapters to download. The hosting
 * Context must implement ChapterSelectListener. setChapters fills the list, and onBindViewHolder
 * sets each row's title and icons. A tap flips the row's icons, passes the position to
 * ChapterSelectService and then notifies the listener. Chapters already downloaded show only the
 * state label and ignore taps.
 */
package com.zalrinex.bookreader.main.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.bean.reader.BookChapterBean;
import com.zalrinex.bookreader.core.AppContextHolder;
import com.zalrinex.bookreader.core.download.chapter.ChapterSelectService;
import com.zalrinex.bookreader.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节目录列表页adapter
 */
public class ChapterListAdapter extends RecyclerView.Adapter<ChapterListAdapter.ChapterViewHolder> {
    private ChapterSelectListener listener;
    private List<BookChapterBean> chapters;
    private ChapterSelectService selectService;

    public ChapterListAdapter(Context mContext) {
        // The cast throws ClassCastException unless the Context passed in implements
        // ChapterSelectListener.
        listener = (ChapterSelectListener) mContext;
        chapters = new ArrayList<>();
        selectService = AppContextHolder.instance().getService(ChapterSelectService.class);
    }

    @Override
    public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chapter_lists, parent, false);
        return new ChapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChapterViewHolder holder, int position) {
        if (chapters == null) {
            return;
        }
        BookChapterBean chapter = chapters.get(position);
        if (chapter == null) {
            return;
        }
        holder.titleView.setText(chapter.getChapterName());

        //缓存
        if (chapter.getIsDownLoad()) {
            holder.selectedIcon.setVisibility(View.GONE);
            holder.unselectedIcon.setVisibility(View.GONE);
            holder.stateView.setVisibility(View.VISIBLE);
        }

        holder.rootView.setOnClickListener(v -> {
            if (chapter.getIsDownLoad()) {
                return;
            }
            // The selected icon's current visibility is the row's selection state, so a tap flips
            // it from VISIBLE to GONE or from GONE to VISIBLE. The unselected icon is flipped the
            // same way on its own.
            boolean isSelected = holder.selectedIcon.getVisibility() == View.VISIBLE;
            holder.selectedIcon.setVisibility(isSelected ? View.GONE : View.VISIBLE);
            holder.unselectedIcon.setVisibility(holder.unselectedIcon.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
            selectService.select(position);
            // Runs after select(position), so the listener is told only once the service has been
            // given the tapped position.
            listener.onSelectionChanged();
        });
    }

    public void setChapters(List<BookChapterBean> chapters) {
        // A null or empty list is ignored and the rows already shown stay in place. Otherwise the
        // items are copied into the adapter's own list, so later changes to the caller's list do
        // not reach the adapter.
        if (chapters == null || chapters.isEmpty()) {
            return;
        }
        this.chapters.clear();
        this.chapters.addAll(chapters);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.size(chapters);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply the row positions.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the row at
        // the same position. This keeps a row's toggled icons with that row.
        return position;
    }

    public interface ChapterSelectListener {
        void onSelectionChanged();
    }

    /**
     * Holds the row views from item_chapter_lists, looked up once when the holder is created.
     */
    class ChapterViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView titleView;
        ImageView selectedIcon;
        ImageView unselectedIcon;
        TextView stateView;

        ChapterViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleView = itemView.findViewById(R.id.tv_chapter_lists_title);
            stateView = itemView.findViewById(R.id.tv_chapter_lists_state);
            selectedIcon = itemView.findViewById(R.id.iv_select);
            unselectedIcon = itemView.findViewById(R.id.iv_unselect);
        }
    }
}
