/*
 * Connects StopImgDetailActivity to its layout. The constructor looks up the recycler and the
 * refresh layout by id, stores them in the activity's fields, and gives base_rl a debounced click
 * listener that calls onViewClick. unbind clears those fields and removes the listener.
 */
package com.zalrinex.bookreader.main.stopimgdetail.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalrinex.bookreader.R;

public class StopImgDetailActivity_ViewBinding implements Unbinder {

    private StopImgDetailActivity target;
    private View baseRlView;

    public StopImgDetailActivity_ViewBinding(StopImgDetailActivity target, View view) {
        this.target = target;

        target.mStopImgDetailRecycler = Utils.findRequiredViewAsType(view, R.id.stop_img_detail_recycler, "field 'mStopImgDetailRecycler'", RecyclerView.class);
        target.mStopImgDetailSmartrefresh = Utils.findRequiredViewAsType(view, R.id.stop_img_detail_smartrefresh, "field 'mStopImgDetailSmartrefresh'", SmartRefreshLayout.class);
        // The view parameter is reused to hold base_rl, and it is kept in baseRlView so that
        // unbind can detach the click listener later.
        view = Utils.findRequiredView(view, R.id.base_rl, "method 'onViewClick'");
        baseRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        StopImgDetailActivity target = this.target;
        // A second call finds target already null and throws instead of clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mStopImgDetailRecycler = null;
        target.mStopImgDetailSmartrefresh = null;

        baseRlView.setOnClickListener(null);
        baseRlView = null;
    }
}
