/*
 * Shows four fixed entries as single-choice chips in a RecyclerView, with at most one marked as
 * checked. The constructor builds one bean per entry from the parallel NAMES and INDEXS arrays and
 * stores each under its row position in a SparseArray. Binding colours each chip by its check
 * flag. A tap first notifies the registered OnSpeakerSelectListener, then moves the check mark to
 * the tapped bean and redraws every row.
 */
package com.zalrinex.bookreader.main.reader2.listen;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.bookreader.StringLookup;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.bean.ListenBean;

import obnerel.li.xui.util.DisplayUtil;

public class SpeakerAdapter extends RecyclerView.Adapter{
    private Context context;
    /**
     * NAMES and INDEXS must have the same length, because the constructor reads INDEXS at every
     * index of NAMES.
     */
    private String[] NAMES = {StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")};
    private String[] INDEXS = {StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")};
    private SparseArray<ListenBean> beans;
    private OnSpeakerSelectListener itemClickListener;

    public SpeakerAdapter(Context context, int checkIndex) {
        beans = new SparseArray<>();
        this.context = context;
        // A stored index of 2 or more shifts down by one: 2 selects row 1, 3 selects row 2 and 4
        // selects row 3. Since 1 also maps to row 1, both 1 and 2 check row 1. A value below 0 or
        // above 4 checks no row.
        checkIndex = checkIndex >= 2 ? checkIndex - 1 : checkIndex;
        for (int i = 0; i < NAMES.length; i++) {
            ListenBean bean = new ListenBean();
            bean.setName(NAMES[i]);
            bean.setIndex(INDEXS[i]);
            bean.setCheck(i == checkIndex);
            // Keys run from 0 to 3, so beans.get(position) lines up with adapter positions.
            beans.put(i, bean);
        }
    }

    public void setOnSpeakerClickListener(OnSpeakerSelectListener listener) {
        this.itemClickListener = listener;
    }

    public SpeakerViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_read_speaker, parent, false);
        return new SpeakerViewHolder(itemView);
    }

    public void bindItem(SpeakerViewHolder holder, int position) {
        ListenBean bean = beans.get(position);
        if (bean == null) return;
        holder.nameView.setText(bean.getName());
        if (bean.isCheck()) {
            holder.nameView.setTextColor(holder.nameView.getContext().getResources().getColor(R.color.listen_no_night_select_text_color));
            holder.nameView.setBackgroundResource(R.drawable.bg_listen_book_text_select);
        } else {
            holder.nameView.setTextColor(holder.nameView.getContext().getResources().getColor(R.color.listen_no_night_no_select_text_color));
            holder.nameView.setBackgroundResource(R.drawable.bg_listen_book_text_no_select);
        }
        RelativeLayout.LayoutParams params =  (RelativeLayout.LayoutParams)holder.nameView.getLayoutParams();
        // Every chip except the last gets a 17dp end margin, which spaces the chips without adding
        // trailing space. Both branches set the margin because recycled holders would otherwise
        // keep the margin from an earlier position.
        if (position != beans.size() -1) {
            params.setMarginEnd(DisplayUtil.dpToPx(holder.nameView.getContext(),17.0F));
        } else {
            params.setMarginEnd(DisplayUtil.dpToPx(holder.nameView.getContext(),0.0F));
        }
        holder.itemView.setOnClickListener(v -> onItemClick(position, bean, v));
    }

    /**
     * The listener runs before the check flags change, so the bean it receives still carries its
     * previous check state.
     */
    private void onItemClick(int position, ListenBean speaker, View v) {
        if (itemClickListener != null) {
            itemClickListener.onSpeakerSelected(position, speaker);
        }
        updateChecked(speaker);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Checks each bean equal to the argument and clears all the others. beans.get(i) relies on the
     * keys running from 0 to size-1, as the constructor builds them.
     */
    private void updateChecked(ListenBean listenBean) {
        for (int i = 0; i < beans.size(); i++) {
            if (listenBean.equals(beans.get(i))) {
                beans.get(i).setCheck(true);
            } else {
                beans.get(i).setCheck(false);
            }
        }
    }

    class SpeakerViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        public SpeakerViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.item_speaker);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates SpeakerViewHolder instances.
        bindItem((SpeakerViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }
}
