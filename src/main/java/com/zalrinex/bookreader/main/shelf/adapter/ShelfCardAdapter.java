/*
 * Shows recommended books as cards, each with a title and a cover. setData replaces the cards, and
 * every bind logs a show event for that card with card id 1. A tap, unless setEditable(false) was
 * called, logs a click, records the read source and opens the reader with a book built from the
 * card's fields.
 */
package com.zalrinex.bookreader.main.shelf.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.ShelfTracker;
import com.zalrinex.bookreader.bean.ShelfRecommendBean;
import com.zalrinex.bookreader.bean.reader.CollBookBean;
import com.zalrinex.bookreader.database.BookDatabase;
import com.zalrinex.bookreader.main.reader2.ReadActivity;
import com.zalrinex.bookreader.main.reader2.track.ReaderTracker;
import com.zalrinex.bookreader.util.CollectionUtil;
import com.zalrinex.bookreader.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import obnerel.li.AppContextProvider;

/**
 * 书架推荐卡片
 */

public class ShelfCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ShelfRecommendBean.DataBean> data = new ArrayList<>();
    /**
     * When false, card taps are ignored.
     */
    private boolean editable = true;

    /**
     * A null or empty list keeps the current cards but still refreshes the view; a non-empty list
     * replaces them and logs one recommendation-show event.
     */
    public void setData(List<ShelfRecommendBean.DataBean> data) {
        if (this.data == null){
            this.data = new ArrayList<>();
        }
        if (!CollectionUtil.isEmpty(data)) {
            ShelfTracker.trackRecommendShow();
            this.data.clear();
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shelf_book_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        ShelfRecommendBean.DataBean dataBean = data.get(position);

        viewHolder.bindData(dataBean);
        ShelfTracker.trackBookShow(String.valueOf(dataBean.getBookid()), String.valueOf(position), 1);
        // The position captured here is the one reported in the click event and the read source.
        viewHolder.itemView.setOnClickListener(v -> onCardClick(dataBean, position, v));

    }

    private void onCardClick(ShelfRecommendBean.DataBean dataBean, int position, View v) {

        if (!editable){
            return;
        }
        ShelfTracker.trackBookClick(String.valueOf(dataBean.getBookid()), String.valueOf(position), 1);
        ReaderTracker.getInstance().setReadSource("shelf&card_id:1&book_position="+String.valueOf(position)+"&book_id="+String.valueOf(dataBean.getBookid()), true);
        openBook(String.valueOf(dataBean.getBookid()), dataBean.getTitle(), dataBean.getAuthor(), dataBean.getCover_url());

    }

    @Override
    public int getItemCount() {
        return CollectionUtil.isEmpty(data) ? 0 : data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.multi_item_title_tv)
         TextView mTvTitle;
        @BindView(R.id.multi_item_book_bg_iv)
        ImageView mIvBookBg;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching ViewBinding class.
            ButterKnife.bind(this, itemView);
        }

        private void bindData(ShelfRecommendBean.DataBean dataBean) {
            mTvTitle.setText(dataBean.getTitle());
            ImageLoader.getInstance().displayCircle(itemView.getContext(),mIvBookBg,dataBean.getCover_url(), 2);
        }
    }

    /**
     * Builds a book from the card's fields and opens the reader from the application context. It
     * passes whether the database already holds a book with that id, whereas the shelf adapter
     * passes true for its own books.
     */
    private static void openBook(String id, String title, String author, String cover) {
        CollBookBean collBookBean = new CollBookBean();
        collBookBean.set_id(id);
        collBookBean.setTitle(title);
        collBookBean.setAuthor(author);
        collBookBean.setCover(cover);
        CollBookBean collBook = BookDatabase.getInstance().getCollBook(id);

        ReadActivity.startFromContext(AppContextProvider.getContext(), collBookBean, collBook != null, "shelf", "", "1", "");
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
