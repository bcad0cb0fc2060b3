package com.zalrinex.bookreader.bean;

/** The server's answer to the chapter-end recommendation. */
public class LastPageRecommendBookBean {
    private LastPageRecommendBookInfoBean data;

    public LastPageRecommendBookInfoBean getData() {
        return data;
    }

    public void setData(LastPageRecommendBookInfoBean data) {
        this.data = data;
    }
}
