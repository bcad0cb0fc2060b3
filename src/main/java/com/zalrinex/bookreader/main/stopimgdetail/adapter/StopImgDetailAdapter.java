/*
 * Shows a topic's rows as RecyclerView items. A row with no book id becomes a single-image header.
 * Book rows use the normal or the new-style holder, chosen by a layout variant that is read once
 * from FeatureSwitch. Binding a book row reports book and card exposure, and tapping it reports a
 * click and then opens BookDetailActivity with source "topic". The activity calls bindTags before
 * updateItems so that these reports carry the subject and tag ids.
 */
package com.zalrinex.bookreader.main.stopimgdetail.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.BookExposureReporter;
import com.zalrinex.bookreader.bean.stopimgdetailbean.StopImgDetailBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.config.feature.FeatureSwitch;
import com.zalrinex.bookreader.main.reader2.tracking.ReaderTracker;
import com.zalrinex.bookreader.main.stopimgdetail.viewholder.StopImgNewViewHolder;
import com.zalrinex.bookreader.main.stopimgdetail.viewholder.StopImgNormalViewHolder;
import com.zalrinex.bookreader.main.stopimgdetail.viewholder.StopImgSingleImgViewHolder;
import com.zalrinex.bookreader.main.stopimgdetail.viewholder.StopImgSingleTextViewHolder;
import com.zalrinex.bookreader.main.store.activity.BookDetailActivity;
import com.zalrinex.bookreader.util.CollectionUtil;
import com.zalrinex.bookreader.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class StopImgDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String title;
    /**
     * The adapter owns this list. updateItems copies rows into it, so the caller's list is not
     * kept.
     */
    private List<StopImgDetailBean> items;
    private int layoutVariant; // 非 0 时使用新样式 item
    /**
     * Kept as a string because it is only passed on to reporting calls and to the detail screen.
     */
    private String subjectId;
    private String tagId;

    public StopImgDetailAdapter(String title) {
        this.title = title;
        items = new ArrayList<>();
        FeatureSwitch binder =
                CoreContext.getServices().get(FeatureSwitch.class);
        // The variant is read only here, so a later change in FeatureSwitch affects only adapters
        // created after it.
        layoutVariant = binder.getLayoutVariant();
    }

    /** 上报卡片/图书曝光需要 tag_id 和 subject_id */
    public void bindTags(String tagId, String subjectId) {
        this.tagId = tagId;
        this.subjectId = subjectId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Types map as follows: 0 is the single image, 1 is the single text, 3 is the new style,
        // and any other value, including 2, is the normal holder.
        if (viewType == 0) {
            return new StopImgSingleImgViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_stop_img_detail_single_img, viewGroup, false));
        } else if (viewType == 1) {
            return new StopImgSingleTextViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_stop_img_detail_single_text, viewGroup, false));
        } else if (viewType == 3) {
            return new StopImgNewViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_stop_img_detail_new, viewGroup, false));
        } else {
            return new StopImgNormalViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_stop_img_detail_normal, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StopImgDetailBean item = null;
        // With an empty list, item stays null and the holder is bound with null.
        if (items != null && !items.isEmpty()) {
            item = items.get(position);
        }

        if (holder instanceof StopImgSingleImgViewHolder) {
            ((StopImgSingleImgViewHolder) holder).bind(item);
        } else if (holder instanceof StopImgSingleTextViewHolder) {
            ((StopImgSingleTextViewHolder) holder).bind(item);
        } else if (holder instanceof StopImgNewViewHolder) {
            StopImgNewViewHolder newHolder = (StopImgNewViewHolder) holder;
            newHolder.setSubjectId(subjectId);
            // Marks only the final row. With 6 rows, that is position 5.
            boolean isLast = position == getItemCount() - 1;
            newHolder.bind(item, isLast, position);
            // Positions are reported minus one to skip the header at index 0, so the first book,
            // at position 1, is reported as "0".
            BookExposureReporter.reportBookShow(
                    StringUtils.nullToEmpty(subjectId),
                    "",
                    "",
                    String.valueOf(items.get(position).getBookid()),
                    String.valueOf(position - 1));
            BookExposureReporter.reportCardShow(
                    tagId,
                    position - 1,
                    "",
                    StringUtils.nullToEmpty(subjectId));

            // Copied into a local for the lambda. The click keeps the position that was captured
            // at bind time.
            StopImgDetailBean finalItem = item;
            newHolder.itemView.setOnClickListener(v ->
                    openNewBookDetail(finalItem, position, newHolder, v));
        } else {
            // normal holder
            StopImgNormalViewHolder normalHolder = (StopImgNormalViewHolder) holder;
            boolean isLast = position == getItemCount() - 1;
            normalHolder.bind(item, isLast);
            BookExposureReporter.reportBookShow(
                    StringUtils.nullToEmpty(subjectId),
                    "",
                    "",
                    String.valueOf(items.get(position).getBookid()),
                    String.valueOf(position - 1));
            BookExposureReporter.reportCardShow(
                    tagId,
                    position - 1,
                    "",
                    StringUtils.nullToEmpty(subjectId));

            final StopImgDetailBean finalItem = item;
            normalHolder.itemView.setOnClickListener(v ->
                    openNormalBookDetail(finalItem, position, normalHolder, v));
        }
    }

    /** 新样式 holder 点击：进 BookDetailActivity.launch */
    private void openNewBookDetail(StopImgDetailBean item, int position,
                                  StopImgNewViewHolder viewHolder, View v) {
        // A null item opens nothing and sends no click reports.
        if (item == null) return;
        // book_position uses the raw adapter position, while the exposure and click reports use
        // position minus one. For example, position 3 is tracked as 3 but reported as "2".
        ReaderTracker.getInstance()
                .track("card_id=" + tagId + "&card_position= &book_position=" + String.valueOf(position),
                        false);
        BookExposureReporter.reportBookClick(
                StringUtils.nullToEmpty(subjectId),
                "",
                "",
                String.valueOf(items.get(position).getBookid()),
                String.valueOf(position - 1));
        // The card click always sends "0" as its position, together with the clicked book's id.
        BookExposureReporter.reportCardClick(
                tagId,
                String.valueOf(items.get(position).getBookid()),
                "",
                String.valueOf(0),
                StringUtils.nullToEmpty(subjectId));

        com.zalrinex.bookreader.main.store.activity.BookDetailActivity.launch(
                viewHolder.itemView.getContext(),
                item.getBookid(),
                item.getTitle(),
                "topic",
                StringUtils.nullToEmpty(subjectId),
                StringUtils.nullToEmpty(tagId),
                "",
                "");
    }

    /** normal holder 点击：直接 launch */
    private void openNormalBookDetail(StopImgDetailBean item, int position,
                                     StopImgNormalViewHolder viewHolder, View v) {
        // Same reports and launch as the new-style path, but for rows bound by the normal holder.
        if (item == null) return;
        ReaderTracker.getInstance()
                .track("card_id=" + tagId + " &card_position= &book_position=" + String.valueOf(position),
                        false);
        BookExposureReporter.reportBookClick(
                StringUtils.nullToEmpty(subjectId),
                "",
                "",
                String.valueOf(items.get(position).getBookid()),
                String.valueOf(position - 1));
        BookExposureReporter.reportCardClick(
                tagId,
                String.valueOf(items.get(position).getBookid()),
                "",
                String.valueOf(0),
                StringUtils.nullToEmpty(subjectId));

        BookDetailActivity.launch(
                viewHolder.itemView.getContext(),
                item.getBookid(),
                item.getTitle(),
                "topic",
                StringUtils.nullToEmpty(subjectId),
                StringUtils.nullToEmpty(tagId),
                "",
                "");
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only a non-null row with an empty book id, such as the cover header, gets type 0. Every
        // other case, including a null row or an out-of-range position, gets 2 when the variant is
        // 0 and 3 otherwise.
        if (position >= 0 && position < items.size()) {
            StopImgDetailBean item = items.get(position);
            if (item != null) {
                String bookId = item.getBookid();
                if (TextUtils.isEmpty(bookId)) {
                    return 0;
                }
            }
            return layoutVariant == 0 ? 2 : 3;
        }
        return layoutVariant == 0 ? 2 : 3;
    }

    /**
     * Replaces the title and all rows, then redraws everything. A null or empty list leaves the
     * adapter with no rows.
     */
    public void updateItems(List<StopImgDetailBean> items, String title)  {
        this.title = title;
        this.items.clear();

        if (!CollectionUtil.isEmpty(items)) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying the RecyclerView. It is called from the activity's
     * onDestroy, where no further redraw is expected.
     */
    public void clearItems() {
        if (CollectionUtil.isEmpty(this.items)) {
            return;
        }

        this.items.clear();
    }

}
