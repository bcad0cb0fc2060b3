/*
 * Adds nothing to the loadmore BaseViewHolder but a name in this package; the row view passes
 * straight up.
 */
package com.draronex.commonui.adapter.holder;

import android.view.View;

/** Another name for {@link com.draronex.commonui.loadmore.holder.BaseViewHolder}. */
public class BaseViewHolder extends com.draronex.commonui.loadmore.holder.BaseViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
