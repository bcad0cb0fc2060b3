/*
 * Base ItemView that inflates getLayoutId() in createView and keeps the root view and its Context
 * for subclasses. findView and getContext work only after createView, which BaseRecyclerAdapter
 * calls before the holder's bindViews.
 */
package com.zalrinex.bookreader.base.adapter.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrinex.bookreader.base.adapter.view.ItemView;

public abstract class BaseItemView<T> implements ItemView<T> {

    private Context context;

    private View   rootView;

    protected abstract int getLayoutId();

    @Override
    public View createView(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches row views itself; the parent is
        // still passed so the layout params from the XML apply.
        rootView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        context = parent.getContext();
        return rootView;
    }

    /**
     * Searches only inside this row's root view; before createView, rootView is null and the call
     * throws a NullPointerException.
     */
    protected <V extends View> V findView(int viewRes) {
        return rootView.findViewById(viewRes);
    }

    protected Context getContext() {
        return context;
    }

    /**
     * The default does nothing; BaseRecyclerAdapter calls it on each row click.
     */
    @Override
    public void recycle() {
    }
}
