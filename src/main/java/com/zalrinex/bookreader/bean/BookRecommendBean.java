package com.zalrinex.bookreader.bean;

import java.util.List;

/** The recommend dialogs the server offers (at start, at exit), each with its books and config. */
public class BookRecommendBean {

    /** One dialog: its style (1, 2 with a cached image, 3, 4 without) and its books. */
    public static class DataBean {
        private int style;
        private List<DataBeanList> data;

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
            private ConfigBean config;
            private String cacheFilePath;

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
                private int type;
                private int is_open;
                private String popup_num;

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
