/*
 * Builds a store card by inflating one row or cover view per book into a single linear layout.
 * Each view is filled by the shared static bindBook, tracked as shown and wired to open its detail
 * page. The covers flag is fixed at construction and picks both the orientation and the row
 * layout. info, cardPosition and any stat params set beforehand feed the tracking on show and on
 * click. Subclasses decide which of the change and more controls are visible.
 */
package com.zalrinex.bookreader.main.store.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draronex.commonui.adapter.holder.BaseViewHolder;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.ShopTracker;
import com.zalrinex.bookreader.bean.storebean.StorePageBookInfo;
import com.zalrinex.bookreader.bean.storebean.StorePageInfo;
import com.zalrinex.bookreader.main.reader2.tracker.ReaderTracker;
import com.zalrinex.bookreader.main.store.activity.BookDetailActivity;
import com.zalrinex.bookreader.main.store.activity.BrowseMoreBooksActivity;
import com.zalrinex.bookreader.util.ImageLoader;

import java.util.List;

/**
 * A store card (store_card_layout): a title, its books as rows or as one row of covers, "change"
 * for another batch and "more" for the card's whole list. A book opens its detail.
 */
public class CardViewHolder extends BaseViewHolder {

    public TextView mTvTitle;
    public LinearLayout mLlBooks;
    public LinearLayout mLlChange;
    public ImageView mIvChange;
    public RelativeLayout mRLJumpMore;
    protected StorePageInfo info;
    protected int cardPosition;
    /**
     * True lays books side by side as covers that share the width; false stacks them as full rows.
     */
    private final boolean covers;
    /**
     * Extra pieces joined with & onto the reader record on a click; it starts empty, so nothing is
     * appended until setStatParams is called.
     */
    private String[] statParams = new String[0];

    public CardViewHolder(View itemView, boolean covers) {
        super(itemView);
        this.covers = covers;
        mTvTitle = itemView.findViewById(R.id.store_card_title_tv);
        mLlBooks = itemView.findViewById(R.id.store_card_books_ll);
        mLlChange = itemView.findViewById(R.id.store_card_change_ll);
        mIvChange = itemView.findViewById(R.id.store_card_change_iv);
        mRLJumpMore = itemView.findViewById(R.id.store_card_more_rl);
        mLlBooks.setOrientation(covers ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
    }

    public void setStatParams(String... params) {
        statParams = params;
    }

    /**
     * The item's layout params must already be set and be margin params or the cast fails; a
     * margin of 16 moves just this card down by 16 pixels.
     */
    public void setTopMargin(int margin) {
        ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).topMargin = margin;
    }

    public void bind(StorePageInfo info, int position, int type) {
        bindData(info, position, type);
    }

    public void bindData(StorePageInfo info, int position, int type) {
        this.info = info;
        this.cardPosition = position;
        mTvTitle.setText(info.getTitle());
        showBooks(info.getBooks());
    }

    protected void showBooks(List<StorePageBookInfo> books) {
        // Holders are recycled, so the previous card's rows are cleared first; a null list leaves
        // the card empty.
        mLlBooks.removeAllViews();
        if (books == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        for (int i = 0; i < books.size(); i++) {
            final StorePageBookInfo book = books.get(i);
            final int bookPosition = i;
            View row = inflater.inflate(covers ? R.layout.store_book_cover_item : R.layout.store_book_item, mLlBooks, false);
            if (covers) {
                // Width 0 with weight 1 gives each cover an equal share, so four covers each get a
                // quarter of the row.
                row.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            bindBook(row, book.getTitle(), book.getAuthor(), book.getDescription(), book.getCover_url());
            row.setOnClickListener(v -> openBook(book, bookPosition));
            mLlBooks.addView(row);
            // info stays null for holders bound from a bare book list, such as the book-types
            // card, so their books are not reported as shown.
            if (info != null) {
                ShopTracker.trackBookShow(String.valueOf(info.getType()), String.valueOf(info.getTagid()),
                        String.valueOf(book.getBookid()), cardPosition, bookPosition);
            }
        }
    }

    /** Fills a book row (store_book_item or store_book_cover_item); views a row lacks are skipped. */
    public static void bindBook(View row, String title, String author, String description, String cover) {
        Context context = row.getContext();
        setText(row.findViewById(R.id.store_book_title_tv), title);
        setText(row.findViewById(R.id.store_book_author_tv), author);
        setText(row.findViewById(R.id.store_book_desc_tv), description);
        ImageView coverView = row.findViewById(R.id.store_book_cover_iv);
        // A null or empty cover url leaves whatever image the view already holds.
        if (coverView != null && !TextUtils.isEmpty(cover)) {
            ImageLoader.getInstance().displayHolder(context, coverView, cover);
        }
    }

    private static void setText(View view, String text) {
        // findViewById returns null for a view the row lacks, which fails this check and is
        // skipped; null text shows as empty.
        if (view instanceof TextView) {
            ((TextView) view).setText(text == null ? "" : text);
        }
    }

    protected void openBook(StorePageBookInfo book, int bookPosition) {
        // Without card info, the type and tag id are both reported as 0.
        int type = info == null ? 0 : info.getType();
        int tagid = info == null ? 0 : info.getTagid();
        ShopTracker.trackBookClick(String.valueOf(type), String.valueOf(tagid), String.valueOf(book.getBookid()), cardPosition, bookPosition);
        // With tag id 7, book position 2 and stat params a and b, the record reads
        // shop&card_id=7&book_position=2&a&b; with no params nothing follows the position.
        ReaderTracker.getInstance().record("shop&card_id=" + tagid + "&book_position=" + bookPosition
                + (statParams.length > 0 ? "&" + TextUtils.join("&", statParams) : ""), true);
        BookDetailActivity.launch(itemView.getContext(), String.valueOf(book.getBookid()), book.getTitle(),
                "shop", "", String.valueOf(tagid), String.valueOf(book.getClassid()), "");
    }

    /** "More" opens the whole list of the card. */
    public void jumpToMore(int tagid, int type, int position, String tagname) {
        ShopTracker.trackMore(String.valueOf(type), String.valueOf(tagid));
        BrowseMoreBooksActivity.start(itemView.getContext(), tagname, tagid, type);
    }
}
