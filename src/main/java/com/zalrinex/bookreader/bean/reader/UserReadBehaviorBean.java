package com.zalrinex.bookreader.bean.reader;

/**
 * One day of reading one book: read_day counts from 1 at firstReadTime (a day start in ms),
 * read_time is the day's reading in ms, read_plan the progress reached, time when it was saved.
 */
public class UserReadBehaviorBean {
    private String bookid;
    private String device_id;
    private long time;
    private float read_plan;
    private long firstReadTime;
    private int read_day;
    private int read_time;

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public float getRead_plan() {
        return read_plan;
    }

    public void setRead_plan(float read_plan) {
        this.read_plan = read_plan;
    }

    public long getFirstReadTime() {
        return firstReadTime;
    }

    public void setFirstReadTime(long firstReadTime) {
        this.firstReadTime = firstReadTime;
    }

    public int getRead_day() {
        return read_day;
    }

    public void setRead_day(int read_day) {
        this.read_day = read_day;
    }

    public int getRead_time() {
        return read_time;
    }

    public void setRead_time(int read_time) {
        this.read_time = read_time;
    }
}
