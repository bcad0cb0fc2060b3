/*
 * Reports RecyclerView positions as they come into view. Each reportVisibleItems call reads the
 * visible range, notifies the listener for each position that was not in the previous call's
 * range, and then remembers the new range. reset clears that memory, so the next call reports
 * everything visible again. Call setRecyclerView before reportVisibleItems.
 */
package com.zalrinex.bookreader.util;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VisibleItemTracker {

    public interface OnItemVisibleListener {
        void onItemVisible(int position);
    }

    private RecyclerView recyclerView;
    private OnItemVisibleListener listener;
    private final List<Integer> previousVisible = new ArrayList<>();
    private final List<Integer> currentVisible = new ArrayList<>();

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setListener(OnItemVisibleListener listener) {
        this.listener = listener;
    }

    public void reportVisibleItems()
    {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int firstVisible;
        int lastVisible;

        if (layoutManager instanceof LinearLayoutManager)
        {
            firstVisible = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        else if (layoutManager instanceof GridLayoutManager)
        {
            firstVisible = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
            lastVisible = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        else
        {
            // Other layout managers give the range 0 to 0, so only position 0 can be reported.
            firstVisible = 0;
            lastVisible = 0;
        }

        currentVisible.clear();

        // Scrolling from 0–4 to 2–6 reports 5 and 6. An empty list gives -1 for both ends, so -1
        // is recorded but skipped by the position >= 0 check.
        for (int position = firstVisible; position <= lastVisible; position++)
        {
            currentVisible.add(position);
            if (!previousVisible.contains(position) && position >= 0)
            {
                if (listener != null)
                {
                    listener.onItemVisible(position);
                }
            }
        }

        previousVisible.clear();
        previousVisible.addAll(currentVisible);
    }

    public void reset() {
        if (previousVisible != null) previousVisible.clear();
    }
}
