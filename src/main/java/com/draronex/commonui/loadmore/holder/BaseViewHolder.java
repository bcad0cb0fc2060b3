package com.draronex.commonui.loadmore.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.pageinfo.api.PageInfoLoader;

/** A list row; a store card asks here for another batch of its books. */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void requestChange(int tagid, int type, int position, String tagname) {
        CoreContext.getServices().getService(PageInfoLoader.class).requestChange(tagid, type, position, tagname);
    }
}
