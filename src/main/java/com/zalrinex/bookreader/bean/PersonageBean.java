/*
 * Holds the user's personal info as plain fields, each with one getter and setter. Nothing is
 * checked or converted, so a sex code outside 0 to 2, or an odd birthday text, is kept exactly as
 * given.
 */
package com.zalrinex.bookreader.bean;

/** The user's personal info as the server keeps it; user_sex 1 male, 2 female, 0 unset. */
public class PersonageBean {
    private String nickname;
    private String signature;
    /**
     * birthday is kept as text, not as a date type, so its format is whatever the sender used.
     */
    private String birthday;
    private int user_sex;
    private String avatar;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public int getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(int user_sex) {
        this.user_sex = user_sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
