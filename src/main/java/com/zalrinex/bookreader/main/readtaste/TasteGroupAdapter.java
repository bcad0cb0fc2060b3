/*
 * Lists the channel groups, each with a three-column grid of classes driven by its own
 * TasteClassAdapter. It keeps the running list of checked classes and, from the class adapters'
 * callbacks, updates the "tasteCheckedCount" preference that TasteClassAdapter reads for its
 * limits. Every accepted toggle ends with the listener receiving the new count and the whole
 * checked list.
 */
package com.zalrinex.bookreader.main.readtaste;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.bean.readtaste.ReadTasteBean;
import com.zalrinex.bookreader.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 品味的group Adapter
 */
public class TasteGroupAdapter extends RecyclerView.Adapter {
    private List<ReadTasteBean.TasteData> data = new ArrayList<>();
    private Context context;
    private String tasteSource = "xiao";
    /**
     * Shared by all groups and handed to the listener as the same list object, so the receiver
     * sees later changes to it.
     */
    private List<ReadTasteBean.Classes> checkedClasses = new ArrayList<>();
    private TasteListener listener;

    TasteGroupAdapter(Context context) {
        this.context = context;
    }

    void setListener(TasteListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGroupViewHolder(parent, viewType);
    }

    public GroupViewHolder createGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.item_taste_item_layout, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGroupViewHolder((GroupViewHolder) holder, position);
    }

    public void bindGroupViewHolder(final GroupViewHolder holder, int position) {
        final ReadTasteBean.TasteData tasteData = data.get(position);
        //品味class适配器
        final TasteClassAdapter classAdapter = new TasteClassAdapter(context);

        // Only the type "mp" gets the male label and icon; any other type, null included, is shown
        // as female.
        if (TextUtils.equals(tasteData.getType(), "mp")) {
            //男频
            holder.nameView.setText(R.string.male_channle);
            holder.icon.setImageResource(R.drawable.icon_taste_man);
        } else {
            //女频
            holder.nameView.setText(R.string.female_channle);
            holder.icon.setImageResource(R.drawable.icon_taste_woman);
        }
        holder.classList.setLayoutManager(new GridLayoutManager(context, 3));
        holder.classList.setAdapter(classAdapter);
        // Classes are added before the explicit notify, since addClasses does not refresh the grid
        // itself.
        classAdapter.addClasses(tasteData.getClasses());
        classAdapter.notifyDataSetChanged();
        classAdapter.setListener(new TasteListener() {
            @Override
            void onClassChanged(int position, ReadTasteBean.Classes classes) {
                // Runs after TasteClassAdapter has flipped the flag, so ischeck is already the new
                // state; a stored count of 2 becomes 3 on a check and 1 on an uncheck, and that
                // value goes to the listener.
                int checkedCount = PreferenceManager.getDefaultSharedPreferences(context).getInt("tasteCheckedCount", 0);
                if (classes.getIscheck() == 1) {
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("tasteCheckedCount", ++checkedCount).apply();
                    // The contains checks keep a class from being listed twice; matching follows
                    // the bean's equals.
                    if (!checkedClasses.contains(classes)) {
                        checkedClasses.add(classes);
                    }
                } else {
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("tasteCheckedCount", --checkedCount).apply();
                    if (checkedClasses.contains(classes)) {
                        checkedClasses.remove(classes);
                    }
                }
                if (listener != null) {
                    listener.onCheckedCountChanged(checkedCount);
                    listener.onClassesSelected(checkedClasses);
                }
            }

        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Null or empty input is ignored; otherwise groups are appended after those already shown
     * rather than replacing them.
     */
    void addTasteData(ReadTasteBean taste) {
        if (taste == null || CollectionUtil.isEmpty(taste.getData())) {
            return;
        }
        data.addAll(taste.getData());
        notifyDataSetChanged();
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView nameView;
        RecyclerView classList;

        GroupViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            classList = (RecyclerView) itemView.findViewById(R.id.item_rv);

        }
    }

    /**
     * Appends directly, without the duplicate check of the toggle callback, and leaves the stored
     * count unchanged.
     */
    void addCheckedClass(ReadTasteBean.Classes checkedClass) {
        if (checkedClasses != null) {
            checkedClasses.add(checkedClass);
        }
    }

}
