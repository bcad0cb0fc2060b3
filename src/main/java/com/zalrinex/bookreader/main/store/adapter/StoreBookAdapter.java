/*
 * Backs a store leaderboard list for one channel, made of a header row, book rows and an optional
 * load-more footer. All rows live in one list of StorePageBookInfo, and each item's type field
 * picks the row kind. setBooks replaces the data and puts a header item first, appendBooks adds
 * further pages, and updateLoadMoreFooter adds or removes a footer item after a load. Book rows
 * report an exposure when bound, and a debounced click opens the book detail screen, records the
 * action and reports a click. Because the header takes index 0, reported positions are the adapter
 * position minus one.
 */
package com.zalrinex.bookreader.main.store.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draronex.commonui.loadmore.viewholder.BaseViewHolder;
import com.zalrinex.bookreader.stats.BookStatsReporter;
import com.zalrinex.bookreader.StringResolver;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.bean.storebean.StorePageBookInfo;
import com.zalrinex.bookreader.core.AppContextHolder;
import com.zalrinex.bookreader.core.store.action.StoreActionService;
import com.zalrinex.bookreader.main.reader2.log.ReaderLogger;
import com.zalrinex.bookreader.main.store.activity.BookDetailActivity;
import com.zalrinex.bookreader.main.store.viewholder.FooterViewHolder;
import com.zalrinex.bookreader.main.store.viewholder.HeaderViewHolder;
import com.zalrinex.bookreader.main.store.viewholder.LeaderBoardViewHolder;
import com.zalrinex.bookreader.util.ListUtils;
import com.zalrinex.bookreader.util.SourceNameUtils;

import java.util.ArrayList;
import java.util.List;

public class StoreBookAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<StorePageBookInfo> books = new ArrayList<>();
    private long lastClickTime;
    private StoreActionService storeActionService;
    private int channelId;
    private String headerText;
    private String sourceName;


    public StoreBookAdapter(int channelId) {
        this.channelId = channelId;
        this.storeActionService = AppContextHolder.instance().getService(StoreActionService.class);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder storeBookViewHolder;
        // Type 1 is the footer, type 2 the header, and every other type a book row. Tapping the
        // footer's text shows the loading text and asks StoreActionService to load more.
        if (viewType == 1) {
            final FooterViewHolder holder = new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.store_foot_layout, parent, false));
            holder.footerText.setOnClickListener(view -> showLoadingFooter(holder, view));
            storeBookViewHolder = holder;
        } else if (viewType == 2) {
            storeBookViewHolder = new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leader_board_top, parent, false));
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leaderboard_item_layout, parent, false);
            storeBookViewHolder = new LeaderBoardViewHolder(view);
        }
        return storeBookViewHolder;
    }


    //显示loading
    private static void showLoadingFooter(final FooterViewHolder footerViewHolder, View view) {
        footerViewHolder.footerText.setText(footerViewHolder.footerText.getResources().getString(R.string.list_no_data_text_loading));
        //加载更多
        AppContextHolder.instance().getService(StoreActionService.class).loadMore();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof LeaderBoardViewHolder) {
            // The header item sits at index 0, so the first book is at position 1 and is reported
            // as 0.
            boolean isLast = position == books.size() - 1;
            ((LeaderBoardViewHolder) holder).bind(books.get(position), position, isLast);
            //曝光
            BookStatsReporter.exposure(String.valueOf(books.get(position).getBookid()), String.valueOf(position - 1),  SourceNameUtils.format(sourceName),channelId);
            // The listener is set again on every bind, which replaces the one left from the
            // holder's previous row.
            if (!ListUtils.isEmpty(books) && position < books.size() && books.get(position) != null) {
                holder.itemView.setOnClickListener(view -> onItemClick((LeaderBoardViewHolder) holder, position, view));
            }
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).setErrorText(holder.itemView.getResources().getString(R.string.store_list_load_fail_text));
        } else if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).setHeaderText(headerText);
        }
    }


    private void onItemClick(LeaderBoardViewHolder holder, int position, View view) {
        // Clicks within 1000 ms of the last accepted click are dropped. For example, a click at
        // 1500 ms after one at 1000 ms is ignored, and lastClickTime stays at 1000.
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        if (storeActionService != null) {
            storeActionService.recordAction(StringResolver.lookup(""));
        }
        BookDetailActivity.launch(holder.itemView.getContext(), String.valueOf(books.get(position).getBookid()), books.get(position).getTitle(), StringResolver.lookup(""), "", "", "", "");
        //点击
        BookStatsReporter.click(String.valueOf(books.get(position).getBookid()), String.valueOf(position - 1),  SourceNameUtils.format(sourceName),channelId);
        // Logs the channel, the source name and the same header-adjusted position that is used for
        // stats.
        ReaderLogger.getInstance().log(StringResolver.lookup("") + String.valueOf(channelId) + StringResolver.lookup("") + sourceName + StringResolver.lookup("") + String.valueOf(position - 1), false);
    }

    @Override
    public int getItemCount() {
        return books == null ? 0 : books.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any position without a usable entry is treated as a footer: an empty list, an
        // out-of-range index or a null item.
        if (ListUtils.isEmpty(books) || position >= books.size() || position < 0 || books.get(position) == null) {
            return 1;
        }

        if (books.get(position).getType() == 1) {
            return 1;
        } else if (books.get(position) != null && books.get(position).getType() == 2) {
            return 2;
        } else {
            // Book rows fall back to the default view type, which is 0.
            return super.getItemViewType(position);
        }
    }



    /**
     * An empty page is ignored and sourceName is kept. Otherwise the new source name replaces the
     * old one and the items are appended to the end of the list.
     */
    public void appendBooks(List<StorePageBookInfo> appendList,String sourceName) {
        if (ListUtils.isEmpty(appendList)) {
            return;
        }
        this.sourceName = sourceName;
        books.addAll(appendList);
        this.notifyDataSetChanged();
    }

    /**
     * The list is always cleared first, so a null or empty list leaves no rows at all, not even
     * the header. Otherwise a type-2 item is put first to represent the header row. headerText and
     * sourceName are updated only in that case.
     */
    public void setBooks(List<StorePageBookInfo> books, String headerText, String sourceName) {
        this.books.clear();
        if (!ListUtils.isEmpty(books)) {
            this.sourceName = sourceName;
            this.headerText = headerText;
            StorePageBookInfo top = new StorePageBookInfo();
            top.setType(2);
            this.books.add(top);
            this.books.addAll(books);
        }
        this.notifyDataSetChanged();
    }

    /**
     * With no items, nothing happens. On failure, a type-1 footer item is added if the last item
     * is not already one. If it is, the existing footer is rebound, which resets its text from
     * loading back to the load-failed message. On success, an existing footer is removed.
     */
    public void updateLoadMoreFooter(boolean success) {
        if (ListUtils.isEmpty(books)) {
            return;
        }
        StorePageBookInfo lastBook = books.get(books.size() - 1);
        if (!success) {
            if (lastBook.getType() != 1) {
                //没有footer就新增
                StorePageBookInfo footer = new StorePageBookInfo();
                footer.setType(1);
                books.add(footer);
                notifyItemInserted(books.size() - 1);
            } else {
                notifyItemChanged(books.size() - 1);
            }
        } else {
            if (lastBook.getType() == 1) {
                //删除footer
                books.remove(lastBook);
                this.notifyDataSetChanged();
            }
        }
    }
}
