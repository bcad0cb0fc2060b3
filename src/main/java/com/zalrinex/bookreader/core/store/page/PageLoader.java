package com.zalrinex.bookreader.core.store.page;

import android.content.Context;

/** Loads a featured page: channel 1 for boys, 2 for girls. */
public interface PageLoader {

    void addListener(PageListener listener);

    void removeListener(PageListener listener);

    void loadPage(int channel, Context context);
}
