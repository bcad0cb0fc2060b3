/*
 * Looks up ShelfRemoveDialog's four views by id and stores them in its fields. Clicks on the
 * cancel, select-all and remove views are forwarded to the dialog's single onClick. The remove,
 * select-all and cancel views are also kept here so unbind can detach their click listeners.
 * unbind nulls the dialog's view fields, and a second call throws IllegalStateException.
 */
package com.zalrinex.bookreader.main.shelf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrinex.bookreader.R;

public class ShelfRemoveDialog_ViewBinding implements Unbinder {
    private ShelfRemoveDialog target;

    /**
     * Held only so unbind can remove the click listeners it set.
     */
    private View viewTvCancel;
    private View viewTvSelectAll;
    private View viewTvRemove;

    public ShelfRemoveDialog_ViewBinding(final ShelfRemoveDialog target, View source) {
        this.target = target;

        View view;
        // Throws if the id is not in the source view; the description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        viewTvCancel = view;
        // Each click goes through ButterKnife's debouncing listener to the dialog's onClick, which
        // tells the buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'mTvSelectAll' and method 'onClick'");
        target.mTvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'mTvSelectAll'", TextView.class);
        viewTvSelectAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The recycler has no click handler, so it is found and type-checked in one call and no
        // reference is kept.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_remove, "field 'mTvRemove' and method 'onClick'");
        target.mTvRemove = Utils.castView(view, R.id.tv_remove, "field 'mTvRemove'", TextView.class);
        viewTvRemove = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ShelfRemoveDialog target = this.target;
        // The target is cleared before the fields are, so any second call to unbind fails at this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCancel = null;
        target.mTvSelectAll = null;
        target.mRecyclerView = null;
        target.mTvRemove = null;

        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewTvSelectAll.setOnClickListener(null);
        viewTvSelectAll = null;
        viewTvRemove.setOnClickListener(null);
        viewTvRemove = null;
    }
}
