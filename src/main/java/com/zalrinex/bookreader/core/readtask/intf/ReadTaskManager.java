package com.zalrinex.bookreader.core.readtask.intf;

import com.zalrinex.bookreader.database.BookDatabase;
import com.zalrinex.bookreader.main.my.bean.ReadingRecordInfo;

import java.util.List;

import obnerel.li.xlib.base.ObservableBase;

/** The book read last (the newest reading record) and the state its screens report. */
public class ReadTaskManager extends ObservableBase<ReadTaskListener> {

    /** The id of the book read last, or null before any reading. */
    public String getBookId() {
        List<ReadingRecordInfo> records = BookDatabase.getInstance().getReadingRecords();
        return records.isEmpty() ? null : records.get(0).getBookId();
    }

    public void reportState(int state) {
        notifyListeners(listener -> listener.onTaskStateChanged(state));
    }
}
