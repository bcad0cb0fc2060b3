/*
 * Shows recommended books as rows, each with an add-to-shelf button and a read button, followed by
 * one blank row. The constructor copies the books and appends a placeholder entry. getItemViewType
 * treats the final position as the blank row, so onCreateViewHolder builds an EmptyViewHolder
 * there and a book holder everywhere else. Add-to-shelf marks the row, shows a toast and saves the
 * book through a BookshelfStore fetched on first use. Read records the source, reports the click
 * and opens the reader; 300 ms later it tells the listener and asks the taste manager to close.
 */
package com.zalrinex.bookreader.main.readtaste.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.StatsReporter;
import com.zalrinex.bookreader.bean.reader.CollBookBean;
import com.zalrinex.bookreader.bean.readtaste.ReadTasteRespBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.bookshelf.api.BookshelfStore;
import com.zalrinex.bookreader.core.taste.intf.ITasteManager;
import com.zalrinex.bookreader.database.BookDatabase;
import com.zalrinex.bookreader.main.reader2.ReadActivity;
import com.zalrinex.bookreader.main.reader2.tracker.ReaderTracker;
import com.zalrinex.bookreader.main.readtaste.viewholder.EmptyViewHolder;
import com.zalrinex.bookreader.main.readtaste.viewholder.ReadTasterViewHolder;
import com.zalrinex.bookreader.util.BookConverter;
import com.zalrinex.bookreader.util.CollectionUtil;
import com.zalrinex.bookreader.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import obnerel.li.AppContextProvider;

public class ReadTasteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the books plus one trailing placeholder; for empty input it stays empty with no
     * placeholder at all.
     */
    private List<ReadTasteRespBean.DataBean> dataList;
    private static final int TYPE_BOOK = 1;
    private static final int TYPE_EMPTY_BLACK = 2;
    private ItemClickListener itemClickListener;
    private BookshelfStore presenter;

    public ReadTasteAdapter(List<ReadTasteRespBean.DataBean> dataList, ItemClickListener listener) {
        itemClickListener = listener;
        this.dataList = new ArrayList<>();
        if (CollectionUtil.isEmpty(dataList)) {
            return;
        }
        // The placeholder with book id -1 is added only after real books. It is recognised by its
        // position, not its id, so an empty input gives zero rows rather than a lone blank row.
        this.dataList.addAll(dataList);
        //添加底部空白行
        ReadTasteRespBean.DataBean whiteDataBean = new ReadTasteRespBean.DataBean();
        whiteDataBean.setBookid(-1);
        this.dataList.add(whiteDataBean);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_BOOK) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_read_taster, parent, false);
            return new ReadTasterViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_item_empty_type_layout, parent, false);
            return new EmptyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Blank rows have nothing to bind, and the bounds check below skips any position outside
        // the list.
        if (!(holder instanceof ReadTasterViewHolder)) {
            return;
        }
        if (CollectionUtil.isEmpty(dataList) || position < 0 || position >= dataList.size()) {
            return;
        }
        ReadTasterViewHolder viewHolder = (ReadTasterViewHolder) holder;
        //base info
        final ReadTasteRespBean.DataBean bean = dataList.get(position);
        viewHolder.bind(bean);
        // Listeners are set again on every bind, so a recycled holder always acts on its current
        // bean and position.
        viewHolder.mTvJoinShelf.setOnClickListener(v -> onJoinShelfClick(viewHolder, bean, v));
        viewHolder.mTvRead.setOnClickListener(v -> onReadClick(position, bean, viewHolder, v));
    }


    private void onJoinShelfClick(ReadTasterViewHolder viewHolder, ReadTasteRespBean.DataBean bean, View v) {
        // The button's own label serves as the added state: bind shows "已加入" for books already in
        // the database, and this handler sets that label before saving, so a second tap on the
        // same row does nothing.
        if ("已加入".equals(viewHolder.mTvJoinShelf.getText().toString())) {
            return;
        }

        viewHolder.mTvJoinShelf.setText("已加入");
        viewHolder.mTvJoinShelf.setTextColor(viewHolder.mTvJoinShelf.getResources().getColor(R.color.gray6));
        ToastUtil.show(viewHolder.itemView.getContext(), "小说已经加入书架");
        CollBookBean collBookBean = BookConverter.toCollBook(bean);
        addToShelf(collBookBean);
    }

    private void onReadClick(int
                                     position, ReadTasteRespBean.DataBean bean, ReadTasterViewHolder viewHolder, View v) {
        String tenant = "shop";
        String module = "flavor";
        String sub_mod = "flavor_pup";
        String card_id = "-10";
        String card_position = "0";
        // Example: a tap on the third row (position 2) gives
        // "shop&flavor&flavor_pup&card_id=-10&card_position=0&book_position=2".
        String item_position = String.valueOf(position);

        StringBuilder parameter = new StringBuilder();
        parameter.append(tenant)
                .append("&")
                .append(module)
                .append("&")
                .append(sub_mod)
                .append("&")
                .append("card_id")
                .append("=")
                .append(card_id)
                .append("&")
                .append("card_position")
                .append("=")
                .append(card_position)
                .append("&")
                .append("book_position")
                .append("=")
                .append(item_position);

        ReaderTracker.getInstance()
                .recordLineSource(parameter.toString(), false);

        StatsReporter.reportReadClick(String.valueOf(bean.getBookid()));

        openBook(String.valueOf(bean.getBookid()), bean.getTitle(), bean.getAuthor(), bean.getCover_url());
        // Runs 300 ms after the reader is started and is posted on the read button's view;
        // position is the one captured at bind time.
        viewHolder.mTvRead.postDelayed(() -> onItemSelected(bean, position), 300);

    }

    private void onItemSelected(ReadTasteRespBean.DataBean bean, int position) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(bean, position);
        }
        CoreContext.getServices().getService(ITasteManager.class).notifyClose(0);
    }

    private void addToShelf(CollBookBean
                                    collBookBean) {
        if (collBookBean == null) {
            return;
        }
        // Fetched on the first add and reused for every later add from this adapter.
        if (presenter == null) {
            presenter = CoreContext.getServices().getService(BookshelfStore.class);
        }
        presenter.add(collBookBean, "flavor_pup", "-10", "flavor_pup");
        // The add is reported with a one-element list holding the book id.
        List<String> classes = new ArrayList<>();
        classes.add(collBookBean.get_id());
        StatsReporter.reportAddShelf(false, classes);
    }

    private static void openBook(String bookId, String bookName, String author, String
            coverUrl) {
        CollBookBean coll = new CollBookBean();
        coll.set_id(bookId);
        coll.setTitle(bookName);
        coll.setAuthor(author);
        coll.setCover(coverUrl);

        // A non-null database entry is passed to the reader as the in-shelf flag, and the reader
        // is started from the application context rather than the row's context.
        final CollBookBean inShelf = BookDatabase.getInstance().getCollBook(bookId);
        ReadActivity.startFromContext(AppContextProvider.getContext(), coll, inShelf == null ? false : true, "read_taster", "", "-10", "");

    }


    @Override
    public int getItemViewType(int position) {
        // Example: with 4 books plus the placeholder, size is 5 and only position 4 is the blank
        // row.
        if (position == CollectionUtil.size(dataList) - 1) {
            return TYPE_EMPTY_BLACK;
        }
        return TYPE_BOOK;
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.size(dataList);
    }

    /**
     * Called with the tapped bean and its position when the delayed read step runs.
     */
    public interface ItemClickListener {
        void onItemClick(ReadTasteRespBean.DataBean bean, int position);
    }
}
