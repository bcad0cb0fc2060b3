/*
 * Holds two independent lists: data for the page's book rows, and classes for category entries
 * that reuse ClassifyBean's nested type. The setters store the given list references as they are,
 * with no checks.
 */
package com.zalrinex.bookreader.bean.storebean;

import com.zalrinex.bookreader.bean.BaseBean;
import com.zalrinex.bookreader.bean.ClassifyBean;

import java.util.List;

/** One page of a category's books, with the categories beside it (its sub-category chips). */
public class ClassBooksBean extends BaseBean {
    private List<StorePageBookInfo> data;
    /**
     * Typed as ClassifyBean's nested ClassesBean, so these entries have the same fields as the
     * entries of the category list.
     */
    private List<ClassifyBean.DataBean.ClassesBean> classes;

    public List<StorePageBookInfo> getData() {
        return data;
    }

    public void setData(List<StorePageBookInfo> data) {
        this.data = data;
    }

    public List<ClassifyBean.DataBean.ClassesBean> getClasses() {
        return classes;
    }

    public void setClasses(List<ClassifyBean.DataBean.ClassesBean> classes) {
        this.classes = classes;
    }
}
