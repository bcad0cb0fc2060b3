package com.zalrinex.bookreader.main.stopimgdetail.viewholder;

import android.view.View;
import android.widget.TextView;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.bean.stopimgdetailbean.StopImgDetailBean;

/** The new style of a topic's book: the normal row with its place in the topic and its category. */
public class StopImgNewViewHolder extends StopImgNormalViewHolder {

    private final TextView mTvIndex;
    private String subjectId;

    public StopImgNewViewHolder(View itemView) {
        super(itemView);
        mTvIndex = itemView.findViewById(R.id.stop_img_detail_index_tv);
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void bind(StopImgDetailBean item, boolean isLast, int position) {
        bind(item, isLast);
        mTvIndex.setText(position + (item == null || item.getClassname() == null ? "" : " · " + item.getClassname()));
    }
}
