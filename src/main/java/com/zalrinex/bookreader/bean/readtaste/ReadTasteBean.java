/*
 * Holds the reading-taste choices in three levels: the answer, its channel groups and each group's
 * classes. All three levels are plain holders with one getter and setter per field, and none of
 * them checks or reorders what it holds.
 */
package com.zalrinex.bookreader.bean.readtaste;

import java.util.List;

/** The reading-taste choices: one group per channel (type "mp" is the male one), each with its classes. */
public class ReadTasteBean {
    private List<TasteData> data;

    public List<TasteData> getData() {
        return data;
    }

    public void setData(List<TasteData> data) {
        this.data = data;
    }

    public static class TasteData {
        private String type;
        /**
         * classes keeps the order it was given in; nothing here sorts it or removes duplicates.
         */
        private List<Classes> classes;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<Classes> getClasses() {
            return classes;
        }

        public void setClasses(List<Classes> classes) {
            this.classes = classes;
        }
    }

    /** One class; ischeck is 1 when the reader has chosen it, else 0. */
    public static class Classes {
        private int classid;
        private String classname;
        /**
         * ischeck is an int, not a boolean, so a class that was never given a flag stays 0, which
         * means unchosen.
         */
        private int ischeck;

        public int getClassid() {
            return classid;
        }

        public void setClassid(int classid) {
            this.classid = classid;
        }

        public String getClassname() {
            return classname;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        public int getIscheck() {
            return ischeck;
        }

        public void setIscheck(int ischeck) {
            this.ischeck = ischeck;
        }
    }
}
