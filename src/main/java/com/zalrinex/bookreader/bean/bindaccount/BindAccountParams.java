package com.zalrinex.bookreader.bean.bindaccount;

/**
 * A bind request (bind_account_type 1 WeChat, 2 QQ; type 1 bind, 2 bind even if the account is
 * bound to another user) and, once answered, the server's code (1 bound, -1 bound to another
 * user), msg and data.
 */
public class BindAccountParams {
    private int bind_account_type;
    private int type;
    private String nickname;
    private String openid;
    private String token;
    private String wxcode;
    private int code;
    private String msg;
    private DataBean data;

    public int getBind_account_type() {
        return bind_account_type;
    }

    public void setBind_account_type(int bind_account_type) {
        this.bind_account_type = bind_account_type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getWxcode() {
        return wxcode;
    }

    public void setWxcode(String wxcode) {
        this.wxcode = wxcode;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /** The bound account as the server answers it. */
    public static class DataBean {
        private String nickname;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
