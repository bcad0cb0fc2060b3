package com.zalrinex.bookreader.core.dialogbook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells the lists that show books that a book was added to the shelf, so they redraw its state. */
public class DialogBookService {

    private final List<ChangeListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(ChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ChangeListener listener) {
        listeners.remove(listener);
    }

    public void notifyChanged(String source, String bookId) {
        for (ChangeListener listener : listeners) {
            listener.onChanged(source, bookId);
        }
    }
}
