/*
 * Connects the @BindView fields of ReadingRecordViewHolder to views in its item layout and later
 * clears them. The constructor looks up each of the eight views by id, and ButterKnife's
 * findRequiredViewAsType throws if a view is missing or has another type. unbind releases the
 * holder and nulls the same fields.
 */
package com.zalrinex.bookreader.main.my.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrinex.bookreader.R;

public class ReadingRecordViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; it is null once unbind has run.
     */
    private ReadingRecordViewHolder target;

    /**
     * Each field is assigned straight onto the holder, so the fields must not be private.
     */
    public ReadingRecordViewHolder_ViewBinding(ReadingRecordViewHolder target, View source) {
        this.target = target;

        target.ivItemRecordImg = Utils.findRequiredViewAsType(source, R.id.iv_item_record_img, "field 'ivItemRecordImg'", ImageView.class);
        target.tvItemReadingRecordName = Utils.findRequiredViewAsType(source, R.id.tv_item_reading_record_name, "field 'tvItemReadingRecordName'", TextView.class);
        target.tvItemReadingRecordAuthor = Utils.findRequiredViewAsType(source, R.id.tv_item_reading_record_author, "field 'tvItemReadingRecordAuthor'", TextView.class);
        target.tvItemReadingRecordChapter = Utils.findRequiredViewAsType(source, R.id.tv_item_reading_record_chapter, "field 'tvItemReadingRecordChapter'", TextView.class);
        target.tvItemReadingRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_item_reading_record_time, "field 'tvItemReadingRecordTime'", TextView.class);
        target.linItemReadingRecordView = Utils.findRequiredViewAsType(source, R.id.lin_item_reading_record_view, "field 'linItemReadingRecordView'", LinearLayout.class);
        target.itemChecked = Utils.findRequiredViewAsType(source, R.id.item_checked, "field 'itemChecked'", ImageView.class);
        target.itemNormal = Utils.findRequiredViewAsType(source, R.id.item_normal, "field 'itemNormal'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the stored reference is cleared before the fields
        // are nulled. A second unbind therefore finds null and throws instead of running twice.
        ReadingRecordViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivItemRecordImg = null;
        target.tvItemReadingRecordName = null;
        target.tvItemReadingRecordAuthor = null;
        target.tvItemReadingRecordChapter = null;
        target.tvItemReadingRecordTime = null;
        target.linItemReadingRecordView = null;
        target.itemChecked = null;
        target.itemNormal = null;
    }
}
