/*
 * Cycles through a card's books one at a time. show draws a book and, unless paused, posts the
 * next runnable three seconds later; that runnable calls show with the following index, so each
 * tick schedules the next one. The store's load-more callback serves as the pause switch,
 * cancelling or restarting the tick. The click listener reads current to open and track whichever
 * book is on screen, using the stat strings set beforehand.
 */
package com.zalrinex.bookreader.main.store.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draronex.commonui.adapter.holder.BaseViewHolder;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.ShopTracker;
import com.zalrinex.bookreader.bean.storebean.StorePageBookInfo;
import com.zalrinex.bookreader.main.store.activity.BookDetailActivity;
import com.zalrinex.bookreader.main.store.adapter.StoreAdapter;
import com.zalrinex.bookreader.util.ImageLoader;

import java.util.List;

/**
 * The store's banner (type 1): one book at a time, the next every three seconds, round and round;
 * it stands still while the store is paused. A tap opens the book shown.
 */
public class LooperViewHolder extends BaseViewHolder implements StoreAdapter.LoadMoreListener {

    private final ImageView mIvCover;
    private final TextView mTvTitle;
    private List<StorePageBookInfo> books;
    private int current;
    private boolean paused;
    private String cardType = "";
    private String cardId = "";
    private String cardPosition = "";
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (books != null && !books.isEmpty()) {
                // Wraps around: with three books, index 2 moves to 0; with one book, (0+1)%1 is 0,
                // so the same book is drawn again.
                show((current + 1) % books.size());
            }
        }
    };

    public LooperViewHolder(View itemView) {
        super(itemView);
        mIvCover = itemView.findViewById(R.id.store_loop_iv);
        mTvTitle = itemView.findViewById(R.id.store_loop_title_tv);
        itemView.setOnClickListener(v -> openCurrent());
    }

    public void bindData(List<StorePageBookInfo> books, int position) {
        this.books = books;
        // Each bind starts again from the first book.
        show(0);
    }

    public void setStatParams(String type, String tagid, String position) {
        cardType = type;
        cardId = tagid;
        cardPosition = position;
    }

    private void show(int index) {
        // Any pending tick is dropped first, so a rebind never leaves two timers running at once.
        itemView.removeCallbacks(next);
        if (books == null || books.isEmpty()) {
            return;
        }
        current = index;
        StorePageBookInfo book = books.get(index);
        mTvTitle.setText(book.getTitle());
        ImageLoader.getInstance().displayHolder(itemView.getContext(), mIvCover, book.getCover_url());
        if (!paused) {
            itemView.postDelayed(next, 3000);
        }
    }

    private void openCurrent() {
        if (books == null || books.isEmpty()) {
            return;
        }
        StorePageBookInfo book = books.get(current);
        ShopTracker.trackCardClick(cardId, String.valueOf(book.getBookid()), cardType, cardPosition, "");
        BookDetailActivity.launch(itemView.getContext(), String.valueOf(book.getBookid()), book.getTitle(),
                "shop", "", cardId, String.valueOf(book.getClassid()), "");
    }

    /** The store pauses (true) and resumes (false) the banner. */
    @Override
    public void onLoadMoreStateChanged(boolean isEnd) {
        paused = isEnd;
        itemView.removeCallbacks(next);
        // Resuming restarts the tick only when there are two or more books; pausing only cancels
        // it.
        if (!paused && books != null && books.size() > 1) {
            itemView.postDelayed(next, 3000);
        }
    }
}
