/*
 * Plain data holder for one check-in run, read and written only through its getters and setters;
 * it holds no logic and keeps no rule between its fields, so whoever fills it sets what the values
 * mean.
 */
package com.zalrinex.bookreader.bean.signIn;

/** The user's check-in run: the day reached, when, and whether the 2-, 5- and 7-day coupons were taken (1). */
public class SignDetailBean {
    private int day;
    /**
     * A long whose unit and starting point are set by whoever fills it; it is 0 until set.
     */
    private long signedTime;
    private int two;
    private int five;
    private int seven;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public long getSignedTime() {
        return signedTime;
    }

    public void setSignedTime(long signedTime) {
        this.signedTime = signedTime;
    }

    public int getTwo() {
        return two;
    }

    public void setTwo(int two) {
        this.two = two;
    }

    public int getFive() {
        return five;
    }

    public void setFive(int five) {
        this.five = five;
    }

    public int getSeven() {
        return seven;
    }

    public void setSeven(int seven) {
        this.seven = seven;
    }
}
