/*
 * Supplies rows for the recommendation popup's lists and writes recommended books to the shelf.
 * The style given to the constructor picks the row: style 3 creates a list row with cover, name,
 * author, abstract and a claim button, style 4 a grid cell with cover, title, author and a
 * coloured label, and other styles get no holder. The claim button and addAllToShelf both go
 * through recordAddToShelf, which saves the book to the local database and notifies the shelf
 * tracker, action tracker and dialog book service. reportJoin then logs one popup join event per
 * tap or per batch with the adapter's type and style.
 */
package com.zalrinex.bookreader.main.bookrecommend.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.PopupStats;
import com.zalrinex.bookreader.analytics.ShelfTracker;
import com.zalrinex.bookreader.bean.BookRecommendBean;
import com.zalrinex.bookreader.bean.reader.CollBookBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.book.DialogBookService;
import com.zalrinex.bookreader.core.bookaction.api.BookActionTracker;
import com.zalrinex.bookreader.database.BookDatabase;
import com.zalrinex.bookreader.util.CollectionUtil;
import com.zalrinex.bookreader.util.ImageLoader;
import com.zalrinex.bookreader.util.ToastUtil;

import java.util.List;

public class BookRecommendAdapter extends RecyclerView.Adapter {
    /**
     * Null is allowed and counts as zero rows; setData replaces the whole reference.
     */
    private List<BookRecommendBean.DataBean.DataBeanList> books;
    /**
     * 3 or 4 selects the row layout, and the value is also sent as the style in join events.
     */
    private int style;
    /**
     * Popup type, used only in join events.
     */
    private int type;

    public BookRecommendAdapter(int type, int style, List<BookRecommendBean.DataBean.DataBeanList> books) {
        this.style = style;
        this.type = type;
        this.books = books;
    }

    /**
     * Stores the given list reference as is and redraws every row.
     */
    public void setData(List<BookRecommendBean.DataBean.DataBeanList> books) {
        this.books = books;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the item root's layout params; only styles 3 and 4
        // produce a holder.
        if (style == 3) {
            View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_boutique_book, null);
            BookRecommendViewHolder bookRecommendViewHolder = new BookRecommendViewHolder(viewItem);
            return bookRecommendViewHolder;
        } else if (style == 4) {
            View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_boutique_book_bottom, null);
            BookRecommendBottomViewHolder bookRecommendViewHolder = new BookRecommendBottomViewHolder(viewItem);
            return bookRecommendViewHolder;
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof  BookRecommendViewHolder) {

            BookRecommendBean.DataBean.DataBeanList dataBeanList = books.get(position);
            BookRecommendViewHolder bookRecommendViewHolder = (BookRecommendViewHolder) holder;
            bookRecommendViewHolder.mTvBookName.setText(dataBeanList.getTitle());
            bookRecommendViewHolder.mTvAuthorName.setText(dataBeanList.getAuthor());
            bookRecommendViewHolder.mTvAbstract.setText(dataBeanList.getDescription());
            ImageLoader.getInstance().displayRounded(holder.itemView.getContext(), bookRecommendViewHolder.mIvBookIcon,dataBeanList.getCover_url());
            // Shelf state is read from the database on every bind, so a redrawn row reflects books
            // added elsewhere.
            boolean added = BookDatabase.getInstance().findCollBook(String.valueOf(dataBeanList.getBookid())) != null;

            bookRecommendViewHolder.mBtDialogtRecommendBook.setBackgroundResource(!added ? R.drawable.bg_dialog_boutique_book_add_shelf : R.drawable.bg_dialog_boutique_book_added_shelf);
            bookRecommendViewHolder.mBtDialogtRecommendBook.setText(!added?"领取":"已领取");
            bookRecommendViewHolder.mBtDialogtRecommendBook.setEnabled(!added);
            // added and position are captured at bind time; after an add, notifyItemChanged
            // rebinds the row, which then finds the book in the database and disables the button.
            bookRecommendViewHolder.mBtDialogtRecommendBook.setOnClickListener((v) -> onAddShelfClick(added, dataBeanList, holder, position, v));
        } else if (holder instanceof BookRecommendBottomViewHolder) {
            BookRecommendBean.DataBean.DataBeanList dataBeanList = books.get(position);
            BookRecommendBottomViewHolder bookRecommendViewHolder = (BookRecommendBottomViewHolder) holder;
            bookRecommendViewHolder.tvBookTitle.setText(dataBeanList.getTitle());
            bookRecommendViewHolder.tvBookAuthor.setText(dataBeanList.getAuthor());
            // Every style-4 item needs a non-null config, because its subscript is read here and
            // in the colour checks below.
            bookRecommendViewHolder.tvBookLabel.setText(dataBeanList.getConfig().getSubscript());
            ImageLoader.getInstance().displayHolder(holder.itemView.getContext(), bookRecommendViewHolder.ivBookUrl, dataBeanList.getCover_url());

            // Only these three subscripts set a colour; any other value gets the layout's red.
            if (TextUtils.equals(dataBeanList.getConfig().getSubscript(),"精选")) {
                bookRecommendViewHolder.ivBookLabel.setImageResource(R.drawable.label_color_green);
            } else if(TextUtils.equals(dataBeanList.getConfig().getSubscript(),"火爆")){
                bookRecommendViewHolder.ivBookLabel.setImageResource(R.drawable.label_color_red);
            }else if(TextUtils.equals(dataBeanList.getConfig().getSubscript(),"推荐")){
                bookRecommendViewHolder.ivBookLabel.setImageResource(R.drawable.label_color_blue);
            } else {
                bookRecommendViewHolder.ivBookLabel.setImageResource(R.drawable.label_color_red);
            }
        }
    }

    /**
     * Does nothing for a book that was already on the shelf when the row was bound.
     */
    private void onAddShelfClick(boolean added, BookRecommendBean.DataBean.DataBeanList dataBeanList, RecyclerView.ViewHolder holder, int position, View v) {
        if (!added) {
            addToShelf(dataBeanList, holder.itemView.getContext());
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return books == null? 0:books.size();
    }

    /**
     *
     * 全部加入书架
     */
    public void addAllToShelf(Context context, List<BookRecommendBean.DataBean.DataBeanList> dataBeanLists){
        // Ids are joined with 、 for the join log, e.g. ids 12 and 34 give "12、34" once
        // deleteCharAt removes the trailing separator; when CollectionUtil reports the list empty,
        // nothing is saved but an empty id string is still logged and the toast still shown.
        String bookids = "";
        if (!CollectionUtil.isEmpty(dataBeanLists)){
            StringBuilder stringBuilder = new StringBuilder();
            for (BookRecommendBean.DataBean.DataBeanList dataBeanList :dataBeanLists) {
                stringBuilder.append(dataBeanList.getBookid()).append("、");
                recordAddToShelf(dataBeanList);
            }
            stringBuilder.deleteCharAt(stringBuilder.length()-1);
            bookids = stringBuilder.toString();

        }
        reportJoin(bookids);
        ToastUtil.show(context, "小说已添加到您的书架");

    }

    /**
     * The single-book path used by the claim button: it saves, shows a toast and then logs one id.
     */
    private void addToShelf(BookRecommendBean.DataBean.DataBeanList dataBeanList, Context context) {
        if (dataBeanList == null) {
            return;
        }

        recordAddToShelf(dataBeanList);

        ToastUtil.show(context, "小说已添加到您的书架");

        reportJoin(String.valueOf(dataBeanList.getBookid()));
    }

    /**
     * Saves locally first, then reports the join, a popularity action and the dialog book service;
     * Long.parseLong throws NumberFormatException for a non-numeric id after the database save has
     * already happened.
     */
    private void recordAddToShelf(BookRecommendBean.DataBean.DataBeanList dataBeanList) {
        if (dataBeanList == null) {
            return;
        }

        CollBookBean collBookBean = toCollBook(dataBeanList);

        BookDatabase.getInstance().saveCollBook(collBookBean);

        ShelfTracker.trackJoin("","popup",String.valueOf(dataBeanList.getBookid()));

        CoreContext.getServices().getService(BookActionTracker.class).recordAction(Long.parseLong(String.valueOf(dataBeanList.getBookid())), "popularity");

        CoreContext.getServices().getService(DialogBookService.class).saveToShelf("dialog", collBookBean);
    }

    private void reportJoin(String bookId) {
        PopupStats.logPopupAction(type, "join", String.valueOf(bookId), "", String.valueOf(style));
    }

    /**
     * String.valueOf turns a null reference field into the text "null" instead of leaving it null.
     */
    private CollBookBean toCollBook (BookRecommendBean.DataBean.DataBeanList dataBeanList) {
        CollBookBean collBookBean = new CollBookBean();
        collBookBean.set_id(String.valueOf(dataBeanList.getBookid()));
        collBookBean.setAuthor(String.valueOf(dataBeanList.getAuthor()));
        collBookBean.setTitle(String.valueOf(dataBeanList.getTitle()));
        collBookBean.setCover(String.valueOf(dataBeanList.getCover_url()));
        collBookBean.setCopyrightInfo(String.valueOf(dataBeanList.getCopyrightInfo()));
        return collBookBean;
    }

    /**
     * List row for style 3, with its views bound by ButterKnife in the constructor.
     */
    class BookRecommendViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_book_icon)
        ImageView mIvBookIcon;
        @BindView(R.id.tv_book_name)
        TextView mTvBookName;
        @BindView(R.id.tv_author_name)
        TextView mTvAuthorName;
        @BindView(R.id.tv_abstract)
        TextView mTvAbstract;
        @BindView(R.id.bt_dialog_recommend_book)
        Button mBtDialogtRecommendBook;

        private BookRecommendViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Grid cell for style 4, bound the same way.
     */
    class BookRecommendBottomViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_book_url)
        ImageView ivBookUrl;
        @BindView(R.id.iv_book_label)
        ImageView ivBookLabel;
        @BindView(R.id.tv_book_label)
        TextView tvBookLabel;
        @BindView(R.id.tv_book_title)
        TextView tvBookTitle;
        @BindView(R.id.tv_book_author)
        TextView tvBookAuthor;

        private BookRecommendBottomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
