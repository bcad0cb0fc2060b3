package com.zalrinex.bookreader.bean.searchBean;

/** A category the search page suggests. */
public class SearchRecommondInfo {
    private String classname;

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }
}
