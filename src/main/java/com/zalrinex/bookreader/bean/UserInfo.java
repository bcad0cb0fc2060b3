/*
 * Holds the signed-in user's account data: the ids and token, the profile fields, the login type
 * and the id used before this sign-in. It is a plain holder, and every field has one getter and
 * setter that store and return the value unchanged. No setter checks the login type or sex codes.
 * The QQ and WeChat nicknames sit in fields of their own, apart from nickname.
 */
package com.zalrinex.bookreader.bean;

/**
 * The signed-in user, kept by UserInfoHelper. loginType 0 is the default (device) account, 1 WeChat,
 * 2 QQ; loginBeforeId is the id used before this sign-in, whose shelf is handed on.
 */
public class UserInfo {
    private String id;
    private String uid;
    private String openid;
    private String token;
    private String nickname;
    private String headimgurl;
    private String signature;
    private String birthday;
    /**
     * sex is an int code with no check here; PersonageBean uses 1 for male, 2 for female and 0 for
     * unset in its user_sex.
     */
    private int sex;
    private int loginType;
    private String loginBeforeId;
    /**
     * newUser is false until something sets it.
     */
    private boolean newUser;
    private String qqNickname;
    private String wxNickname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getLoginBeforeId() {
        return loginBeforeId;
    }

    public void setLoginBeforeId(String loginBeforeId) {
        this.loginBeforeId = loginBeforeId;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    /**
     * The accessors are spelled getQQNickname and setQQNickname, unlike the field qqNickname.
     * Under the JavaBeans naming rule, a name whose first two letters are capitals keeps its case,
     * so code that finds properties by name sees "QQNickname", not "qqNickname".
     */
    public String getQQNickname() {
        return qqNickname;
    }

    public void setQQNickname(String qqNickname) {
        this.qqNickname = qqNickname;
    }

    public String getWxNickname() {
        return wxNickname;
    }

    public void setWxNickname(String wxNickname) {
        this.wxNickname = wxNickname;
    }
}
