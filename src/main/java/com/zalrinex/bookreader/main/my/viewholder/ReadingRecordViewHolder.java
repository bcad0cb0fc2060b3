/*
 * Binds one reading-history row to a ReadingRecordInfo and handles taps on it. In selection mode
 * the row shows a checked or unchecked mark taken from the shared RecordSelection service, and a
 * tap flips that selection. Otherwise a tap opens the book in ReadActivity. Selection is keyed by
 * the adapter position passed to bind.
 */
package com.zalrinex.bookreader.main.my.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.bean.reader.CollBookBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.record.intf.RecordSelection;
import com.zalrinex.bookreader.database.BookDatabase;
import com.zalrinex.bookreader.main.my.bean.ReadingRecordInfo;
import com.zalrinex.bookreader.main.my.listener.ReadingRecordListener;
import com.zalrinex.bookreader.main.reader2.ReadActivity;
import com.zalrinex.bookreader.main.reader2.tracker.ReaderTracker;
import com.zalrinex.bookreader.util.ImageLoader;

import obnerel.li.AppContextProvider;

public class ReadingRecordViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.item_normal)
    ImageView itemNormal;
    @BindView(R.id.item_checked)
    ImageView itemChecked;
    @BindView(R.id.lin_item_reading_record_view)
    LinearLayout linItemReadingRecordView;
    @BindView(R.id.tv_item_reading_record_chapter)
    TextView tvItemReadingRecordChapter;
    @BindView(R.id.tv_item_reading_record_author)
    TextView tvItemReadingRecordAuthor;
    @BindView(R.id.tv_item_reading_record_name)
    TextView tvItemReadingRecordName;
    @BindView(R.id.tv_item_reading_record_time)
    TextView tvItemReadingRecordTime;
    @BindView(R.id.iv_item_record_img)
    ImageView ivItemRecordImg;
    /**
     * Shared selection state, fetched once per holder, so every row reads and writes the same
     * service.
     */
    private RecordSelection selector;

    public ReadingRecordViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        selector = CoreContext.getServices().getService(RecordSelection.class);
    }

    /**
     * A null record or listener returns before any view is touched, so a recycled row keeps
     * whatever an earlier bind left on it.
     */
    public void bind(ReadingRecordInfo read, boolean isShowing, ReadingRecordListener listener, int position) {
        if (read == null || listener == null) {
            return;
        }

        ImageLoader.getInstance().displayRounded(itemView.getContext(), ivItemRecordImg, read.getBookCover());
        tvItemReadingRecordName.setText(read.getBookName());
        tvItemReadingRecordAuthor.setText(read.getAuthor());
        tvItemReadingRecordChapter.setText(read.getSource());
        tvItemReadingRecordTime.setText(read.getLastReadTime());

        // In selection mode exactly one of the two marks is visible. Outside it, both are hidden.
        if (isShowing) {
            itemChecked.setVisibility(selector.isSelected(position) ? View.VISIBLE : View.GONE);
            itemNormal.setVisibility(selector.isSelected(position) ? View.GONE : View.VISIBLE);
        } else {
            itemNormal.setVisibility(View.GONE);
            itemChecked.setVisibility(View.GONE);
        }
        // The lambda captures isShowing, position and read as they are at bind time, so a click
        // acts on those values until the row is bound again.
        linItemReadingRecordView.setOnClickListener(v -> {
            onItemClick(isShowing, position, read, v);
        });
    }

    /**
     * In selection mode the marks are set to the opposite of the current state before the state is
     * flipped. For example, if position 3 is unselected, the checked mark becomes visible, the
     * normal mark is hidden, and then setSelected(3, true) runs.
     */
    private void onItemClick(boolean showCheckBox, int position, ReadingRecordInfo read, View v) {
        if (showCheckBox) {
            itemChecked.setVisibility(selector.isSelected(position) ? View.GONE : View.VISIBLE);
            itemNormal.setVisibility(selector.isSelected(position) ? View.VISIBLE : View.GONE);
            selector.setSelected(position, !selector.isSelected(position));
        } else {
            // A fresh bean is built from the record's fields to describe the book to open.
            CollBookBean bookBean = new CollBookBean();
            bookBean.set_id(read.getBookId());
            bookBean.setAuthor(read.getAuthor());
            bookBean.setCover(read.getBookCover());
            bookBean.setTitle(read.getBookName());
            bookBean.setCopyrightInfo(read.getTag());

            // A non-null database entry means the book is already saved, and that is passed to
            // ReadActivity as the boolean flag.
            CollBookBean collBookBean = BookDatabase.getInstance().getCollBook(read.getBookId());

            ReaderTracker.getInstance().track("book_id="+read.getBookId(),false);
            // The activity is started from the application context and tagged with the
            // "read_history" source.
            ReadActivity.startFromContext(AppContextProvider.getContext(), bookBean, collBookBean != null, "read_history", "", "", "");
        }

    }

}
