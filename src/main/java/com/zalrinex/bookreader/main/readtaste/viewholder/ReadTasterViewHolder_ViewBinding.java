/*
 * Looks up each of the six row views by id in the source view and assigns them to the holder's
 * fields; unbind sets them back to null.
 */
package com.zalrinex.bookreader.main.readtaste.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrinex.bookreader.R;

public class ReadTasterViewHolder_ViewBinding implements Unbinder {
    private ReadTasterViewHolder target;

    public ReadTasterViewHolder_ViewBinding(ReadTasterViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is of another type,
        // naming the field in the message.
        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
        target.mTvBookTitle = Utils.findRequiredViewAsType(source, R.id.tv_book_title, "field 'mTvBookTitle'", TextView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        target.mTvJoinShelf = Utils.findRequiredViewAsType(source, R.id.tv_join_shelf, "field 'mTvJoinShelf'", TextView.class);
        target.mTvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'mTvRead'", TextView.class);
    }

    @Override
    public void unbind() {
        ReadTasterViewHolder target = this.target;
        // A second unbind call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Clearing the reference marks this binding as used, which the check above relies on.
        this.target = null;

        target.mIvCover = null;
        target.mTvBookTitle = null;
        target.mTvDesc = null;
        target.mTvTip = null;
        target.mTvJoinShelf = null;
        target.mTvRead = null;
    }
}
