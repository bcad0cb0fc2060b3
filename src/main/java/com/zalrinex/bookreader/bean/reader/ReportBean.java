package com.zalrinex.bookreader.bean.reader;

/** One reason a reader can tick when reporting a chapter. */
public class ReportBean {
    private String name;
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
