package com.zalrinex.bookreader.view.flowLayout.adapter;

import android.view.View;

import com.zalrinex.bookreader.view.flowLayout.view.TagView;

import java.util.ArrayList;
import java.util.List;

/** Makes the view of each tag of a {@code TagFlowLayout}; parent is the tag's holder. */
public abstract class FlowTagAdapter<T> {
    private final List<T> data;

    public FlowTagAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(TagView parent, int position, T t);
}
