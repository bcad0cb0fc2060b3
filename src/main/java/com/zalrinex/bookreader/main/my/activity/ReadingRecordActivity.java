/*
 * Lists reading records from BookDatabase and lets the user tick and delete them. Ticks are kept
 * by list position in the RecordSelection service, not in the records, so each reload clears the
 * selection too. initViews must create the adapter before loadRecords and setEditing, since both
 * notify it.
 */
package com.zalrinex.bookreader.main.my.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.base.BaseActivity;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.record.intf.RecordSelection;
import com.zalrinex.bookreader.database.BookDatabase;
import com.zalrinex.bookreader.main.my.bean.ReadingRecordInfo;
import com.zalrinex.bookreader.main.my.dialog.ReadingRecordDeleteDialog;
import com.zalrinex.bookreader.main.my.dialog.ReadingRecordDeleteListener;
import com.zalrinex.bookreader.main.my.listener.ReadingRecordListener;
import com.zalrinex.bookreader.main.my.viewholder.ReadingRecordViewHolder;
import com.zalrinex.bookreader.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读记录: the books read, the last read first; a tap reads the book. In edit mode rows are ticked
 * and the ticked ones deleted after a confirmation.
 */
public class ReadingRecordActivity extends BaseActivity implements ReadingRecordListener {

    /**
     * This is the adapter's backing list; it is cleared and refilled in place, so the adapter
     * always reads the same list object.
     */
    private final List<ReadingRecordInfo> records = new ArrayList<>();
    private RecordSelection selection;
    private RecyclerView.Adapter<ReadingRecordViewHolder> adapter;
    private View editBar;
    private boolean editing;

    public static void start(Context context, String from) {
        context.startActivity(new Intent(context, ReadingRecordActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_reading_record;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initViews() {
        centerTitle.setText(R.string.my_reading_record);
        selection = CoreContext.getServices().getService(RecordSelection.class);
        // The selection comes from the service registry rather than being created here, so it is
        // emptied first; positions ticked earlier must not count against this list.
        selection.clear();
        editBar = findViewById(R.id.ll_record_edit);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_reading_record);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<ReadingRecordViewHolder>() {
            @Override
            public ReadingRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ReadingRecordViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_reading_record, parent, false));
            }

            @Override
            public void onBindViewHolder(ReadingRecordViewHolder holder, int position) {
                // Each row gets its record, the current mode, this activity as listener and its
                // position, which is the index the selection uses.
                holder.bind(records.get(position), editing, ReadingRecordActivity.this, position);
            }

            @Override
            public int getItemCount() {
                return records.size();
            }
        };
        list.setAdapter(adapter);
        rightText.setVisibility(View.VISIBLE);
        // Each toggle goes through setEditing, which also empties the selection, so entering or
        // leaving edit mode starts with nothing ticked.
        rightText.setOnClickListener(v -> setEditing(!editing));
        findViewById(R.id.tv_record_select_all).setOnClickListener(v -> {
            // Select-all ticks positions 0 to size - 1; with 3 records it ticks 0, 1 and 2, and
            // with none it ticks nothing.
            for (int i = 0; i < records.size(); i++) {
                selection.setSelected(i, true);
            }
            adapter.notifyDataSetChanged();
        });
        findViewById(R.id.tv_record_delete).setOnClickListener(v -> confirmDelete());
        loadRecords();
        setEditing(false);
    }

    private void loadRecords() {
        records.clear();
        records.addAll(BookDatabase.getInstance().getReadingRecords());
        findViewById(R.id.tv_record_empty).setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void setEditing(boolean editing) {
        this.editing = editing;
        selection.clear();
        rightText.setText(editing ? R.string.record_done : R.string.record_edit);
        editBar.setVisibility(editing ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void confirmDelete() {
        final List<ReadingRecordInfo> chosen = new ArrayList<>();
        // Maps ticked positions back to records; with 3 records and positions 0 and 2 ticked,
        // chosen holds the first and third, which the confirm callback deletes by book id.
        for (int i = 0; i < records.size(); i++) {
            if (selection.isSelected(i)) {
                chosen.add(records.get(i));
            }
        }
        // With nothing ticked, a toast asks for a selection and no dialog opens.
        if (chosen.isEmpty()) {
            ToastUtil.show(this, getString(R.string.record_select_first));
            return;
        }
        ReadingRecordDeleteDialog dialog = new ReadingRecordDeleteDialog(this, getString(R.string.record_delete_tip));
        dialog.setListener(new ReadingRecordDeleteListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                for (ReadingRecordInfo record : chosen) {
                    BookDatabase.getInstance().deleteReadingRecord(record.getBookId());
                }
                // After deleting, the list is reloaded from the database and edit mode is left,
                // which empties the selection so old positions cannot point into the shorter list.
                loadRecords();
                setEditing(false);
            }
        });
        dialog.show();
    }
}
