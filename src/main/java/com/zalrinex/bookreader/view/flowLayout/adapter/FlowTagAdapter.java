package com.zalrinex.bookreader.view.flowLayout.adapter;

import android.view.View;

import com.zalrinex.bookreader.view.flowLayout.view.TagView;

import java.util.List;

/** Makes the view of each tag a TagFlowLayout shows. */
public abstract class FlowTagAdapter<T> {

    private final List<T> data;

    public FlowTagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(TagView parent, int position, T t);
}
