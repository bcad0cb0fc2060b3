/*
 * Holds the trailing blank row and fixes its height at 60 dp.
 */
package com.zalrinex.bookreader.main.readtaste.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalrinex.bookreader.util.ui.DensityUtils;

public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View view) {
        super(view);
        // The adapter inflates this view with its parent, which gives it layout params; the height
        // is converted from dp to pixels for the screen.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = DensityUtils.dpToPx(60);
        view.setLayoutParams(lp);
    }
}
