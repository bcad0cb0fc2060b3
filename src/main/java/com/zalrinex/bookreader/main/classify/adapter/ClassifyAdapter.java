/*
 * Binds a list of categories to tiles, each showing the category's name. The adapter keeps its own
 * list, first from the constructor and replaced whole by setData, and a tap passes the tile, its
 * adapter position and the category to the listener.
 */
package com.zalrinex.bookreader.main.classify.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.bean.ClassifyBean;
import com.zalrinex.bookreader.main.classify.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/** The categories as tiles; a tap hands the category to the listener. */
public class ClassifyAdapter extends RecyclerView.Adapter<ClassifyAdapter.ClassifyViewHolder> {
    /**
     * The elements of given lists are copied in here, so later changes to the caller's list do not
     * reach the adapter.
     */
    private final List<ClassifyBean.DataBean.ClassesBean> items = new ArrayList<>();
    private final OnItemClickListener<ClassifyBean.DataBean.ClassesBean> listener;

    public ClassifyAdapter(List<ClassifyBean.DataBean.ClassesBean> items, OnItemClickListener<ClassifyBean.DataBean.ClassesBean> listener) {
        this.listener = listener;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /**
     * Null clears all tiles; either way the whole list is redrawn.
     */
    public void setData(List<ClassifyBean.DataBean.ClassesBean> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Item ids are the category's classid.
     */
    @Override
    public long getItemId(int position) {
        return items.get(position).classid;
    }

    @Override
    public ClassifyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClassifyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify, parent, false));
    }

    @Override
    public void onBindViewHolder(ClassifyViewHolder holder, int position) {
        ClassifyBean.DataBean.ClassesBean item = items.get(position);
        holder.name.setText(item.classname);
        // The position is read at tap time rather than at bind time, so it matches the current
        // layout; a listener of null is tolerated.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.getAdapterPosition(), item);
            }
        });
    }

    static class ClassifyViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ClassifyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_classify_name);
        }
    }
}
