package com.zalrinex.bookreader.bean;

import java.util.List;

/** The categories answer: groups of categories; the categories page shows the first group. */
public class ClassifyBean extends BaseBean {
    public List<DataBean> data;

    public static class DataBean {
        public List<ClassesBean> classes;

        public static class ClassesBean {
            public int classid;
            public String classname;
            /** The sub-category the category's book list opens on (0, all, when not sent). */
            public int children;

            public int getChildren() {
                return children;
            }
        }
    }
}
