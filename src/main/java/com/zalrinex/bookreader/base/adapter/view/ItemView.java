package com.zalrinex.bookreader.base.adapter.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Call order: createView, then bindViews once per holder, then bindData on each bind.
 */
public interface ItemView<T> {
    View createView(ViewGroup parent);

    /**
     * findViewById for view binding,
     * so just findViewById inside it
     */
    void bindViews();

    void bindData(T data, int position);

    void recycle();
}
