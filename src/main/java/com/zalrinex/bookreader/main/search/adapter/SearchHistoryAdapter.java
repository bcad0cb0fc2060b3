/*
 * Shows search history strings in a RecyclerView, one SearchHisViewHolder row per string, and
 * reports taps to an optional HistoryClickListener. A tap on a row passes the history string
 * itself, while a tap on the row's delete icon passes only the adapter position. The listener must
 * therefore remove the entry itself and refresh the adapter. Both listeners are reattached on each
 * bind and use the position as it was at bind time.
 */
package com.zalrinex.bookreader.main.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.main.search.viewholder.SearchHisViewHolder;
import com.zalrinex.bookreader.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter {

    private List<String> historyList;
    /**
     * May stay null; the click handlers then do nothing.
     */
    private HistoryClickListener listener;

    private void onItemClicked(int position,View view){
        if(listener != null)
            listener.onItemClick(historyList.get(position));
    }
    public SearchHistoryAdapter(List<String> list){
        // A null list becomes an empty one; otherwise the caller's list object is stored and used
        // as is, not copied.
        historyList = list == null ? new ArrayList<String>() : list;
    }

    public void setHistoryList(List<String> list){
        // The previous list is emptied before it is replaced, and it may be a list the caller
        // still holds.
        if(historyList != null)
            historyList.clear();
        historyList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_his_item_layout, parent, false);
        SearchHisViewHolder viewHolder = new SearchHisViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof SearchHisViewHolder){
            SearchHisViewHolder viewHolder = (SearchHisViewHolder) holder;
            viewHolder.setHistory(historyList.get(position));

            // The lambda captures the bind-time position, which can be stale if the list changes
            // without a rebind.
            viewHolder.itemView.setOnClickListener(view -> onItemClicked(position,view));

            viewHolder.mIvDel.setOnClickListener(view -> onDeleteClicked(position, view));
        }
    }

    private void onDeleteClicked(int position, View view) {
        if(listener != null)
            listener.onDelete(position);
    }

    @Override
    public int getItemCount() {
        // The item count is taken through CollectionUtil rather than historyList.size(), because
        // setHistoryList can store whatever list it is given.
        return CollectionUtil.size(historyList);
    }

    public void setListener(HistoryClickListener listener) {
        this.listener = listener;
    }

    public interface HistoryClickListener{
        void onItemClick(String string);

        void onDelete(int position);
    }

    /**
     * Empties the list without notifying, so the caller must refresh the RecyclerView to hide the
     * rows.
     */
    public void clearHistory(){
        if(CollectionUtil.isEmpty(historyList))
            return;

        historyList.clear();
    }
}
