package com.zalrinex.bookreader.core.taste.intf;

import com.zalrinex.bookreader.bean.readtaste.ReadTasteRequestBean;
import com.zalrinex.bookreader.core.taste.listener.ITasteListener;

/** The reading taste: loads the classes to choose from, submits the choice for books, closes the flow. */
public interface ITasteManager {
    void requestTasteData();

    void submitTaste(ReadTasteRequestBean bean);

    void addListener(ITasteListener listener);

    void removeListener(ITasteListener listener);

    void notifyClose(int from);

    /** The line under a recommended book: its class, readers and channel. */
    String buildTip(String classname, int popularity, int sexclass);
}
