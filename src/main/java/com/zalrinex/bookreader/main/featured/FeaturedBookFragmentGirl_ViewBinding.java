/*
 * Connects the featured-books fragment's views by id. The constructor fills the recycler and
 * refresh-layout fields and sends base_rl clicks to the fragment's onClick through Butter Knife's
 * DebouncingOnClickListener, which ignores repeat clicks until the first has been handled. unbind
 * clears the fields and the listener and may run once.
 */
package com.zalrinex.bookreader.main.featured;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalrinex.bookreader.R;

public class FeaturedBookFragmentGirl_ViewBinding implements Unbinder {
    private FeaturedBookFragmentGirl target;

    private View baseRlView;

    public FeaturedBookFragmentGirl_ViewBinding(final FeaturedBookFragmentGirl target, View source) {
        this.target = target;

        View view;
        target.mFeaturedBookRecycler = Utils.findRequiredViewAsType(source, R.id.featured_book_recycler, "field 'mFeaturedBookRecycler'", RecyclerView.class);
        target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.featured_book_smartrefresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
        // findRequiredView throws if base_rl is absent, so a layout without it fails when binding.
        view = Utils.findRequiredView(source, R.id.base_rl, "method 'onClick'");
        baseRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        FeaturedBookFragmentGirl target = this.target;
        // Calling unbind twice throws rather than clearing fields of a fragment no longer held.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFeaturedBookRecycler = null;
        target.mSmartRefresh = null;

        // Detaching the listener stops clicks from reaching the unbound fragment.
        baseRlView.setOnClickListener(null);
        baseRlView = null;
    }
}
