package com.zalrinex.bookreader.main.store.viewholder;

import android.view.View;
import android.widget.TextView;

import com.draronex.commonui.adapter.holder.BaseViewHolder;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.bean.storebean.StorePageInfo;

/** A list's footer after a page failed to load: its text asks for a tap to try again. */
public class FooterViewHolder extends BaseViewHolder {

    public TextView mTvFooter;
    public TextView footText;

    public FooterViewHolder(View itemView) {
        super(itemView);
        mTvFooter = itemView.findViewById(R.id.store_foot_tv);
        footText = mTvFooter;
    }

    public void bindData(StorePageInfo info, int position) {
        mTvFooter.setText(R.string.store_list_load_fail_text);
    }

    public void setFailText(String text) {
        mTvFooter.setText(text);
    }

    public void setText(String text) {
        setFailText(text);
    }
}
