/*
 * Shows a book entry's category name in a store card chip.
 */
package com.zalrinex.bookreader.main.classify.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.bean.storebean.StorePageBookInfo;

/** One category chip of a store card: the category's name. */
public class ClassifyChildViewHolder extends RecyclerView.ViewHolder {
    private final TextView name;

    public ClassifyChildViewHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.tv_classify_child_name);
    }

    /**
     * Only the category name is read from the item.
     */
    public void bind(StorePageBookInfo item) {
        name.setText(item.getClassname());
    }
}
