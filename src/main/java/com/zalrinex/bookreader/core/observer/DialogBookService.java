/*
 * Gives the topic page register and unregister, which take its own ChangeListener and pass it to
 * the inherited addListener and removeListener.
 */
package com.zalrinex.bookreader.core.observer;

/** The topic page's names for {@link com.zalrinex.bookreader.core.dialogbook.DialogBookService}. */
public class DialogBookService extends com.zalrinex.bookreader.core.dialogbook.DialogBookService {

    public void register(ChangeListener listener) {
        addListener(listener);
    }

    public void unregister(ChangeListener listener) {
        removeListener(listener);
    }
}
