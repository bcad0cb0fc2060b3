package com.zalrinex.bookreader.bean.storebean;

import com.zalrinex.bookreader.bean.BaseBean;

import java.util.List;

/** A page of store cards, with the topic it belongs to. */
public class StorePageBean extends BaseBean {
    private List<StorePageInfo> data;
    private int subjectid;

    public List<StorePageInfo> getData() {
        return data;
    }

    public void setData(List<StorePageInfo> data) {
        this.data = data;
    }

    public int getSubjectid() {
        return subjectid;
    }

    public void setSubjectid(int subjectid) {
        this.subjectid = subjectid;
    }
}
