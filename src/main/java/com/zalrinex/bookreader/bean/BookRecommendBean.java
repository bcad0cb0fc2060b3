/*
 * Nests three levels of plain data holders: a dialog (DataBean) holds its list of books
 * (DataBeanList), and each book carries its own ConfigBean and a local cache path. Every class has
 * only fields with getters and setters and no checks. The rules in the comments, such as which
 * style needs a cached image or the daily cap on shows, are therefore kept by the code that reads
 * these objects. The outer class holds no fields of its own.
 */
package com.zalrinex.bookreader.bean;

import java.util.List;

/** The recommend dialogs the server offers (at start, at exit), each with its books and config. */
public class BookRecommendBean {

    /** One dialog: its style (1, 2 with a cached image, 3, 4 without), type (as its config's), title and books. */
    public static class DataBean {
        private int style;
        private int type;
        private String title;
        /**
         * The list is null until set, so a caller that iterates it must handle null as well as an
         * empty list.
         */
        private List<DataBeanList> data;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public List<DataBeanList> getData() {
            return data;
        }

        public void setData(List<DataBeanList> data) {
            this.data = data;
        }

        /** A book of the dialog, with the dialog's config and the local path of its cached image. */
        public static class DataBeanList {
            /**
             * Each book holds its own config, so books of one dialog may carry different configs.
             * The dialog's type is a separate field and is not derived from them.
             */
            private ConfigBean config;
            /**
             * The path is null until something sets it, and nothing here checks that a file exists
             * at it.
             */
            private String cacheFilePath;
            /**
             * This is a long here, while BookDetailBean keeps the book id as an int.
             */
            private long bookid;
            private String title;
            private String author;
            private String description;
            private String cover_url;
            /**
             * image_url sits beside cover_url, and cacheFilePath is a separate field that is not
             * filled from either of them here.
             */
            private String image_url;
            private String copyrightInfo;

            public long getBookid() {
                return bookid;
            }

            public void setBookid(long bookid) {
                this.bookid = bookid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getCover_url() {
                return cover_url;
            }

            public void setCover_url(String cover_url) {
                this.cover_url = cover_url;
            }

            public String getImage_url() {
                return image_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public String getCopyrightInfo() {
                return copyrightInfo;
            }

            public void setCopyrightInfo(String copyrightInfo) {
                this.copyrightInfo = copyrightInfo;
            }

            public ConfigBean getConfig() {
                return config;
            }

            public void setConfig(ConfigBean config) {
                this.config = config;
            }

            public String getCacheFilePath() {
                return cacheFilePath;
            }

            public void setCacheFilePath(String cacheFilePath) {
                this.cacheFilePath = cacheFilePath;
            }

            /** type 1 at start, 2 at exit; is_open 1 shows it; popup_num caps the shows a day. */
            public static class ConfigBean {
                /**
                 * Both ints default to 0 when unset, so a missing type matches neither 1 nor 2,
                 * and a missing is_open is 0, not the 1 that shows the dialog.
                 */
                private int type;
                private int is_open;
                /**
                 * The cap is held as text, so it must be parsed before any count is compared with
                 * it: "3" parses to 3 shows a day. A null or non-numeric value is left for the
                 * reader to handle.
                 */
                private String popup_num;
                private String subscript;

                public String getSubscript() {
                    return subscript;
                }

                public void setSubscript(String subscript) {
                    this.subscript = subscript;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public int getIs_open() {
                    return is_open;
                }

                public void setIs_open(int is_open) {
                    this.is_open = is_open;
                }

                public String getPopup_num() {
                    return popup_num;
                }

                public void setPopup_num(String popup_num) {
                    this.popup_num = popup_num;
                }
            }
        }
    }
}
