package com.zalrinex.bookreader.bean;

/**
 * One speaker (voice) offered for listening: its shown name, the index the speech engine takes,
 * and whether it is the chosen one.
 */
public class ListenBean {
    private String name;
    private String index;
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
