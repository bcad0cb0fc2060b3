/*
 * Binds five ClassifyChildFragment fields to their views by id and sends taps on common_center_rl
 * and base_rl to the fragment's onViewClick method. The two clickable views are kept in private
 * fields, because neither has a fragment field and unbind needs them to detach the listeners.
 * unbind nulls the fragment's fields, removes both listeners, and throws if it is called a second
 * time.
 */
package com.zalrinex.bookreader.main.classify;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.view.DropScrollView;

public class ClassifyChildFragment_ViewBinding implements Unbinder {
    private ClassifyChildFragment target;

    private View viewCommonCenterRl;
    private View viewBaseRl;

    /**
     * Every lookup throws if its id is missing or has the wrong type, so the layout must contain
     * all seven ids.
     */
    public ClassifyChildFragment_ViewBinding(final ClassifyChildFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mTvCommonLeft = Utils.findRequiredViewAsType(source, R.id.common_left_tv, "field 'mTvCommonLeft'", TextView.class);
        target.mIvCommonBottomLine = Utils.findRequiredViewAsType(source, R.id.common_bottom_line_iv, "field 'mIvCommonBottomLine'", ImageView.class);
        target.mDropScrollview = Utils.findRequiredViewAsType(source, R.id.drop_scrollview, "field 'mDropScrollview'", DropScrollView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.common_center_rl, "method 'onViewClick'");
        viewCommonCenterRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.base_rl, "method 'onViewClick'");
        viewBaseRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ClassifyChildFragment target = this.target;
        // target doubles as the bound flag. It is cleared first, so a repeated call throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mRecyclerView = null;
            target.mRefreshLayout = null;
            target.mTvCommonLeft = null;
            target.mIvCommonBottomLine = null;
            target.mDropScrollview = null;
            // Each listener is cleared before its reference is nulled; the other order would throw
            // a NullPointerException.
            this.viewCommonCenterRl.setOnClickListener(null);
            this.viewCommonCenterRl = null;
            this.viewBaseRl.setOnClickListener(null);
            this.viewBaseRl = null;
            return;
        }
    }

}
