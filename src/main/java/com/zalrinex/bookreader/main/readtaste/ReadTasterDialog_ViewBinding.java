/*
 * Binds the dialog's close icon, title and list, and routes clicks on the close icon and the
 * add-all button to onViewClicked, which tells them apart by view id. The two clickable views are
 * kept in fields so unbind can remove their listeners.
 */
package com.zalrinex.bookreader.main.readtaste;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrinex.bookreader.R;

public class ReadTasterDialog_ViewBinding implements Unbinder {
    private ReadTasterDialog target;

    private View closeView;
    private View joinShelfAllView;

    public ReadTasterDialog_ViewBinding(final ReadTasterDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        closeView = view;
        // ButterKnife's debouncing listener suppresses repeat clicks arriving in quick succession,
        // so a fast double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // The add-all button has no target field; it is looked up only to attach its click
        // handler.
        view = Utils.findRequiredView(source, R.id.tv_join_shelf_all, "method 'onViewClicked'");
        joinShelfAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ReadTasterDialog target = this.target;
        // A second unbind throws; detaching both listeners stops the views from calling back into
        // the dialog after unbinding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvClose = null;
        target.mTvTitle = null;
        target.mRecyclerView = null;

        closeView.setOnClickListener(null);
        closeView = null;
        joinShelfAllView.setOnClickListener(null);
        joinShelfAllView = null;
    }
}
