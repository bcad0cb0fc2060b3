package com.zalrinex.bookreader.core.readtask.intf;

import com.zalrinex.bookreader.database.BookDatabase;
import com.zalrinex.bookreader.main.my.bean.ReadingRecordInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The book read last (the newest reading record) and the state its screens report. */
public class ReadTaskManager {

    private final List<ReadTaskListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(ReadTaskListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ReadTaskListener listener) {
        listeners.remove(listener);
    }

    /** The id of the book read last, or null before any reading. */
    public String getBookId() {
        List<ReadingRecordInfo> records = BookDatabase.getInstance().getReadingRecords();
        return records.isEmpty() ? null : records.get(0).getBookId();
    }

    public void reportState(int state) {
        for (ReadTaskListener listener : listeners) {
            listener.onTaskStateChanged(state);
        }
    }
}
