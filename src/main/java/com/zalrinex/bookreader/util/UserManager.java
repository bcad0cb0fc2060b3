package com.zalrinex.bookreader.util;

import android.text.TextUtils;

import com.zalrinex.bookreader.bean.UserInfo;

/** Another name for {@link UserInfoHelper}, with the account checks the settings screens ask. */
public class UserManager {

    public static UserInfo getUserInfo() {
        return UserInfoHelper.getUserInfo();
    }

    public static void saveUserInfo(UserInfo info) {
        UserInfoHelper.saveUserInfo(info);
    }

    /** Signed in with an account of its own, not only the default device account. */
    public static boolean isLoggedIn(UserInfo info) {
        return info != null && info.getLoginType() != 0;
    }

    public static boolean isWxBound(UserInfo info) {
        return info != null && !TextUtils.isEmpty(info.getWxNickname());
    }

    public static boolean isQqBound(UserInfo info) {
        return info != null && !TextUtils.isEmpty(info.getQQNickname());
    }

    public static String getToken() {
        UserInfo info = getUserInfo();
        return info == null || info.getToken() == null ? "" : info.getToken();
    }
}
