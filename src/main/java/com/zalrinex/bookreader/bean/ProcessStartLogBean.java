package com.zalrinex.bookreader.bean;

/** One start of the app's process: when it started (ms). Kept by ProcessStartLogManager. */
public class ProcessStartLogBean {
    private Long id;
    private long createTime;

    public ProcessStartLogBean(Long id, long createTime) {
        this.id = id;
        this.createTime = createTime;
    }

    public ProcessStartLogBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
