package com.zalrinex.bookreader.bean.version;

/**
 * The server's answer to a version check. updatetype: 1 forced update, 2 optional update (offered
 * at most once a day at start-up), 3 or anything else no update.
 */
public class VersionBean {
    private int updatetype;
    private int version_code;
    private String version_name;
    private String content;
    private String url;

    public int getUpdatetype() {
        return updatetype;
    }

    public void setUpdatetype(int updatetype) {
        this.updatetype = updatetype;
    }

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
