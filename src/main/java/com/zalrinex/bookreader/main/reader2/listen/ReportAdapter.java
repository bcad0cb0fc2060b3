/*
 * Shows a fixed list of named options as rows with check boxes in a RecyclerView. Each name given
 * to the constructor becomes an unchecked ReportBean. Tapping a row flips that bean's flag and
 * redraws the whole list. Several rows can be checked at once. Callers read the current choices
 * back through getReports, which returns the adapter's own list, not a copy.
 */
package com.zalrinex.bookreader.main.reader2.listen;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.bean.reader.ReportBean;

import java.util.ArrayList;
import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter{

    private List<ReportBean> reports = new ArrayList<>();

    /**
     * Rows follow the array order. Duplicate names produce separate rows, and an empty array gives
     * an empty list.
     */
    public ReportAdapter(String[] types) {
        for (String type: types) {
            ReportBean report = new ReportBean();
            report.setCheck(false);
            report.setName(type);
            reports.add(report);
        }
    }

    public ReportViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report, parent, false);
        return new ReportViewHolder(itemView);
    }

    public void bindItem(ReportViewHolder holder, final int position) {
        // With no rows, the holder is left untouched and keeps whatever a recycled row last
        // showed.
        if (reports == null || reports.size() == 0) return;
        final ReportBean report = reports.get(position);
        if (report == null) return;
        holder.checkView.setBackgroundResource(report.isCheck() ? R.drawable.item_shelf_checkbox_checked : R.drawable.item_shelf_checkbox_normal);
        holder.titleView.setText(report.getName());
        // The click listener is replaced on every bind, so a recycled holder always toggles the
        // bean at its current position.
        holder.itemView.setOnClickListener(v -> toggleCheck(report, v));
    }

    private void toggleCheck(ReportBean report, View v) {
        report.setCheck(!report.isCheck());
        // Every row is redrawn, not just the tapped one. The other rows keep their own flags,
        // because checks are independent.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return reports != null ? reports.size() : 0;
    }

    /**
     * Changes the caller makes to this list show up in the rows after the next refresh.
     */
    public List<ReportBean> getReports(){
        return reports;
    }

    class ReportViewHolder extends RecyclerView.ViewHolder {
        ImageView checkView;
        TextView titleView;
        public ReportViewHolder(View itemView) {
            super(itemView);
            checkView = (ImageView) itemView.findViewById(R.id.item_iv_check);
            titleView = (TextView) itemView.findViewById(R.id.item_tv_name);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ReportViewHolder instances.
        bindItem((ReportViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

}
