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
            /** Where the category's book list opens: its filter (0 hot, 1 new, 2 finished; 0 when not sent). */
            public int children;

            public int getChildren() {
                return children;
            }
        }
    }
}
