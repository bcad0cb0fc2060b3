/*
 * Lists ranked books for one rank type in a RecyclerView that keeps three row kinds in a single
 * list: a header marker, book rows and a load-more footer marker, told apart by each item's type
 * value (2 for the header, 1 for the footer). setBooksWithHeader starts the list with the header,
 * appendBooks adds more books, and updateLoadMoreFooter adds or removes the footer marker
 * depending on whether the last page is reached. Tapping a book opens its detail screen and logs
 * the click, while tapping the footer asks StoreService to load again.
 */
package com.zalrinex.bookreader.main.store.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draronex.commonui.adapter.holder.BaseViewHolder;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.RankStats;
import com.zalrinex.bookreader.bean.storebean.StorePageBookInfo;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.store.service.StoreService;
import com.zalrinex.bookreader.main.reader2.analytics.ReaderTracker;
import com.zalrinex.bookreader.main.store.activity.BookDetailActivity;
import com.zalrinex.bookreader.main.store.viewholder.FooterViewHolder;
import com.zalrinex.bookreader.main.store.viewholder.HeaderViewHolder;
import com.zalrinex.bookreader.main.store.viewholder.LeaderBoardViewHolder;
import com.zalrinex.bookreader.util.CollectionUtil;
import com.zalrinex.bookreader.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LeaderBoardAdapter extends RecyclerView.Adapter {

    /**
     * Time in milliseconds of the last accepted book tap, shared by every row so repeated taps can
     * be dropped.
     */
    private long lastClickTime;
    private String tagName;
    private StoreService storeService;
    private int rankType;

    private List<StorePageBookInfo> items = new ArrayList<>();
    /**
     * Filter tag from the latest setBooksWithHeader or appendBooks call that had books; it is sent
     * with every show and click log.
     */
    private String filterTag;

    public LeaderBoardAdapter(int rankTypeId) {
        rankType = rankTypeId;
        storeService = CoreContext.getServices().getService(StoreService.class);
    }

    @Override
    public int getItemCount() {
        return (null == items) ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    /**
     * viewType values come from getItemViewType: 1 builds the footer, 2 the header, and any other
     * value a book row.
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            FooterViewHolder footViewHolder = new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.store_foot_layout, parent, false));
            footViewHolder.footText.setOnClickListener(view -> onLoadMoreClick(footViewHolder, view));
            return footViewHolder;
        } else if(viewType == 2) {
            HeaderViewHolder headerViewHolder = new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leader_board_top, parent, false));
            return headerViewHolder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leaderboard_item_layout, parent, false);
            return new LeaderBoardViewHolder(view);
        }
    }

    /**
     * Shows the loading text on the footer and asks a freshly looked-up StoreService to retry; the
     * footer shows the load-fail text again whenever it is rebound.
     */
    private static void onLoadMoreClick(FooterViewHolder footerViewHolder, View clickView) {
        footerViewHolder.footText.setText(footerViewHolder.footText.getResources().getString(R.string.list_no_data_text_loading));
        StoreService storeService = CoreContext.getServices().getService(StoreService.class);
        storeService.retryLoad();
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof LeaderBoardViewHolder) {
            LeaderBoardViewHolder gridViewHolder = (LeaderBoardViewHolder) holder;
            gridViewHolder.bind(items.get(position), position, position == items.size() - 1);
            // position - 1 is logged because setBooksWithHeader puts the header at index 0, so the
            // first book, at position 1, reports 0.
            RankStats.logBookShow(String.valueOf(items.get(position).getBookid()), String.valueOf(position - 1), StringUtils.nullToEmpty(filterTag), rankType);
            if (CollectionUtil.isEmpty(items) || position >= items.size()) {
                return;
            }

            if (null != items.get(position)) {
                gridViewHolder.itemView.setOnClickListener(v->onBookClick(gridViewHolder, position, v));
            }
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            footerViewHolder.setText(holder.itemView.getResources().getString(R.string.store_list_load_fail_text));
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder gridViewHolder = (HeaderViewHolder) holder;
            gridViewHolder.setTagName(this.tagName);
        }
    }

    private void onBookClick(LeaderBoardViewHolder gridViewHolder, int position, View view) {
        // 防止短时间内重复点去书籍详情
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return;
        }
        // Only accepted taps move lastClickTime. After a tap accepted at 4400 ms, a tap at 5000 ms
        // gives 600 < 1000 and is dropped, while one at 5400 ms is let through.
        lastClickTime = System.currentTimeMillis();

        if (storeService != null) {
            storeService.trackBack("back");
        }
        BookDetailActivity.launch(gridViewHolder.itemView.getContext(),
                String.valueOf(items.get(position).getBookid()),
                items.get(position).getTitle(), "rank", "", "", "", "");

        RankStats.logBookClick(String.valueOf(items.get(position).getBookid()), String.valueOf(position - 1), StringUtils.nullToEmpty(filterTag), rankType);
        // With rank type 5, filter "week" and position 2, this records
        // "&topfilter:5&filter:week&book_position=1".
        ReaderTracker.getInstance().record("&topfilter:" + String.valueOf(rankType) + "&filter:" + filterTag + "&book_position=" + String.valueOf(position - 1), false);
    }

    @Override
    public int getItemViewType(int position) {
        // 1 = 加载更多的底部，2 = 排行榜头部
        if (CollectionUtil.isEmpty(items) || position >= items.size() || position < 0 || null == items.get(position)){
            // Missing, null or out-of-range entries fall back to the footer view type, and book
            // rows further down fall through to the default view type 0.
            return 1;
        }
        if ((items != null) && null != items.get(position) && (items.get(position).getType() == 1)) {
            return 1;
        } else if ((items != null) && null != items.get(position) && (items.get(position).getType() == 2)) {
            return 2;
        }
        return super.getItemViewType(position);
    }

    /**
     * Books go after the current last item; an empty or null list leaves filterTag and the rows
     * unchanged.
     */
    public void appendBooks(List<StorePageBookInfo> items, String filterTag) {
        if (CollectionUtil.isEmpty(items)) {
            return;
        }
        this.filterTag = filterTag;
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Clears the rows, then for a non-empty list adds a new type-2 header marker ahead of the
     * books. For an empty list the rows stay empty, and tagName and filterTag keep their old
     * values.
     */
    public void setBooksWithHeader(List<StorePageBookInfo> items, String tagName, String filterTag) {
        this.items.clear();
        if (!CollectionUtil.isEmpty(items)) {
            this.filterTag = filterTag;
            this.tagName = tagName;

            StorePageBookInfo tag = new StorePageBookInfo();
            tag.setType(2);
            this.items.add(tag);
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * If this is not the last page, adds a type-1 footer marker at the end when none is there, or
     * else rebinds the existing one. If it is the last page, removes the footer marker when
     * present. An empty list is left alone, so no footer appears before any books arrive.
     */
    public void updateLoadMoreFooter(boolean lastPage) {
        if (CollectionUtil.isEmpty(this.items)) {
            return;
        }
        StorePageBookInfo lastItem = items.get(items.size() - 1);
        if (!lastPage) {
            if (lastItem.getType() != 1) {
                StorePageBookInfo item = new StorePageBookInfo();
                item.setType(1);
                items.add(item);
                notifyItemInserted(items.size() - 1);
            } else {
                notifyItemChanged(items.size() - 1);
            }
        } else {
            if (lastItem.getType() == 1) {
                items.remove(lastItem);
                notifyDataSetChanged();
            }
        }
    }
}
