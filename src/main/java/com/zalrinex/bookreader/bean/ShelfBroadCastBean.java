package com.zalrinex.bookreader.bean;

import java.util.List;

/** The news line above the shelf: the books it announces, one line each. */
public class ShelfBroadCastBean {
    public List<DataBean> data;

    public static class DataBean {
        public long bookid;
        public String title;
        public long tagbookid;
    }
}
