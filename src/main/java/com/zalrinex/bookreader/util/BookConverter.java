/*
 * Copies the id, title, author and cover of a recommended book into a new CollBookBean; its other
 * fields keep their defaults.
 */
package com.zalrinex.bookreader.util;

import com.zalrinex.bookreader.bean.reader.CollBookBean;
import com.zalrinex.bookreader.bean.readtaste.ReadTasteRespBean;

/** Turns a recommended book into the shelf's book. */
public class BookConverter {

    public static CollBookBean toCollBook(ReadTasteRespBean.DataBean bean) {
        CollBookBean coll = new CollBookBean();
        // The book id is turned into text with String.valueOf before it is set.
        coll.set_id(String.valueOf(bean.getBookid()));
        coll.setTitle(bean.getTitle());
        coll.setAuthor(bean.getAuthor());
        coll.setCover(bean.getCover_url());
        return coll;
    }
}
