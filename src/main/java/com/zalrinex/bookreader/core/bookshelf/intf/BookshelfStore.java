package com.zalrinex.bookreader.core.bookshelf.intf;

import com.zalrinex.bookreader.bean.reader.CollBookBean;

import java.util.List;

/** The shelf's books as the shelf screen shows them. */
public interface BookshelfStore {
    /** Replaces the shown books; null means the shelf is empty. */
    void setBooks(List<CollBookBean> books);
}
