/*
 * Shows one channel's classes as toggleable chips and enforces selection limits on each tap.
 * Checked state lives in each ReadTasteBean.Classes bean's ischeck flag. The overall count is read
 * from the "tasteCheckedCount" entry in default shared preferences, which TasteGroupAdapter's
 * listener writes; this adapter only reads it. An accepted tap flips the flag, redraws the chip,
 * reports the click and calls onClassChanged.
 */
package com.zalrinex.bookreader.main.readtaste;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.StatsReporter;
import com.zalrinex.bookreader.bean.readtaste.ReadTasteBean;
import com.zalrinex.bookreader.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 品味的class Adapter
 */
public class TasteClassAdapter extends RecyclerView.Adapter {
    /**
     * Filled by addClasses, which does not refresh the list, so callers must notify afterwards.
     */
    private List<ReadTasteBean.Classes> classes = new ArrayList<>();
    private Context context;
    TasteListener listener;

    public TasteClassAdapter(Context context) {
        this.context = context;
    }

    public void setListener(TasteListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createClassViewHolder(parent, viewType);
    }

    public ClassViewHolder createClassViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.item_taste_child_layout, parent, false);
        return new ClassViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindClassViewHolder((ClassViewHolder) holder, position);
    }

    public void bindClassViewHolder(final ClassViewHolder holder, int position) {
        final ReadTasteBean.Classes aClass = classes.get(position);
        holder.nameView.setText(aClass.getClassname());
        // An ischeck of 1 means checked; any other value is drawn as unchecked.
        if (aClass.getIscheck() == 1) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(Color.parseColor("#3584FA"));
            holder.nameView.setBackgroundResource(R.drawable.bg_read_taste_checked);
        } else {
            holder.nameView.setTextColor(Color.parseColor("#404040"));
            holder.nameView.setBackgroundResource(R.drawable.bg_read_taste_uncheck);
            holder.checkIcon.setVisibility(View.GONE);
        }
        // The click handler is set again on each bind so it captures the bean and position now
        // shown in this holder.
        holder.nameView.setOnClickListener(view -> onClassClicked(aClass, position, view));
    }

    private void onClassClicked(ReadTasteBean.Classes aClass, int position, View view) {
        // The count comes from shared preferences rather than this list, so the limits apply
        // across all channel grids together.
        int checkedCount = PreferenceManager.getDefaultSharedPreferences(context).getInt("tasteCheckedCount", 0);
        // At five or more checked, a new check only shows a toast; with exactly one checked,
        // tapping a checked class is refused the same way. For example, count 5 plus an unchecked
        // tap changes nothing.
        if (checkedCount >= 5 && aClass.getIscheck() == 0) {
            ToastUtil.show(context, context.getString(R.string.toast_read_taste_max));
            return;
        }
        if (checkedCount == 1 && aClass.getIscheck() == 1) {
            ToastUtil.show(context, context.getString(R.string.toast_taste_min));
            return;
        }
        // Flips 1 to 0 and any other value to 1; the report below sends the new state.
        aClass.setIscheck(aClass.getIscheck() == 1 ? 0 : 1);
        notifyItemChanged(position);

        StatsReporter.reportTasteClick(aClass.getIscheck(), String.valueOf(aClass.getClassid()));

        if (listener != null) {
            listener.onClassChanged(position, aClass);
        }
    }

    @Override
    public int getItemCount() {
        return classes == null ? 0 : classes.size();
    }


    public void addClasses(List<ReadTasteBean.Classes> classList) {
        if (classList != null) {
            classes.addAll(classList);
        }
    }

    class ClassViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView checkIcon;

        public ClassViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_item);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_check);
        }
    }
}
