/*
 * Wraps the topic rows in data, on top of BaseBean's fields; the list stays null until something
 * sets it.
 */
package com.zalrinex.bookreader.bean.stopimgdetailbean;

import com.zalrinex.bookreader.bean.BaseBean;

import java.util.List;

/** The rows of a topic. */
public class StopImgDetailListBean extends BaseBean {
    private List<StopImgDetailBean> data;

    public List<StopImgDetailBean> getData() {
        return data;
    }

    public void setData(List<StopImgDetailBean> data) {
        this.data = data;
    }
}
