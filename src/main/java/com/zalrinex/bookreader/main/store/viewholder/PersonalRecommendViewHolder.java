package com.zalrinex.bookreader.main.store.viewholder;

import android.view.View;

/** A personal recommendation card (type 12): its books as rows. "More" is mRlJumpMore here. */
public class PersonalRecommendViewHolder extends CardViewHolder {

    public PersonalRecommendViewHolder(View itemView) {
        super(itemView, false);
    }

    public android.widget.RelativeLayout mRlJumpMore = mRLJumpMore;
}
