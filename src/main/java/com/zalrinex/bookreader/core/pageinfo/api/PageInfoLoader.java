package com.zalrinex.bookreader.core.pageinfo.api;

/** Asks for another batch of a store card's books. */
public interface PageInfoLoader {

    void addListener(PageLoadListener listener);

    void removeListener(PageLoadListener listener);

    void requestChange(int tagid, int type, int position, String tagname);
}
