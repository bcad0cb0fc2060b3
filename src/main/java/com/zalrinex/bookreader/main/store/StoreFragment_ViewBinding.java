/*
 * Looks up StoreFragment's nine views by id and stores each in its matching field. It also routes
 * clicks on the toolbar's center area to onViewClick. Only that clickable view is kept here, so
 * unbind can detach its listener. unbind nulls every view field on the fragment. This is why the
 * fragment null-checks views in late callbacks such as finishing the refresh. A second call to
 * unbind throws IllegalStateException because the target is cleared first.
 */
package com.zalrinex.bookreader.main.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.view.RedPackageView;

public class StoreFragment_ViewBinding implements Unbinder {
    private StoreFragment target;

    /**
     * Kept only so unbind can remove its click listener.
     */
    private View viewCommonCenterRl;

    public StoreFragment_ViewBinding(final StoreFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view is not of the given type, so a layout
        // change fails at bind time.
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.store_frag_recycler, "field 'mRecycler'", RecyclerView.class);
        target.mStartRefresh = Utils.findRequiredViewAsType(source, R.id.store_frag_smart_refresh, "field 'mStartRefresh'", SmartRefreshLayout.class);
        target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.common_left_tv, "field 'mTvLeft'", TextView.class);
        target.mCommonBottomLineIv = Utils.findRequiredViewAsType(source, R.id.common_bottom_line_iv, "field 'mCommonBottomLineIv'", ImageView.class);
        target.mCommonListNoDataRl = Utils.findRequiredViewAsType(source, R.id.common_list_no_data_rl, "field 'mCommonListNoDataRl'", RelativeLayout.class);
        target.mIvNetError = Utils.findRequiredViewAsType(source, R.id.common_list_no_data_iv, "field 'mIvNetError'", ImageView.class);
        target.mTvNetError = Utils.findRequiredViewAsType(source, R.id.common_list_no_data_tv, "field 'mTvNetError'", TextView.class);
        target.mTvNetErrorTp = Utils.findRequiredViewAsType(source, R.id.common_list_no_data_tip_tv, "field 'mTvNetErrorTp'", TextView.class);
        target.mRedPackageView = Utils.findRequiredViewAsType(source, R.id.store_red_package_view, "field 'mRedPackageView'", RedPackageView.class);
        // The center area has no field; it is bound only for its click.
        view = Utils.findRequiredView(source, R.id.common_center_rl, "method 'onViewClick'");
        viewCommonCenterRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Clicks pass through ButterKnife's debouncing listener before reaching
                // onViewClick.
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies and clears the target so a repeated unbind fails at the next check instead of
        // touching a released fragment.
        StoreFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null until the next bind.
        target.mRecycler = null;
        target.mStartRefresh = null;
        target.mTvLeft = null;
        target.mCommonBottomLineIv = null;
        target.mCommonListNoDataRl = null;
        target.mIvNetError = null;
        target.mTvNetError = null;
        target.mTvNetErrorTp = null;
        target.mRedPackageView = null;

        // Removing the listener stops clicks from reaching a fragment whose views are gone.
        viewCommonCenterRl.setOnClickListener(null);
        viewCommonCenterRl = null;
    }
}
