package com.zalrinex.bookreader.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zalrinex.bookreader.bean.UserInfo;
import com.zalrinex.bookreader.core.CoreContext;

import java.util.HashMap;
import java.util.Map;

/** Keeps the signed-in user as JSON in the "userinfo" preferences. */
public class UserInfoHelper {

    private static final String PREFS = "userinfo";
    private static final String KEY_USER = "user_info";

    /** The saved user, or null when none was saved. */
    public static UserInfo getUserInfo() {
        String json = CoreContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_USER, null);
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, UserInfo.class);
    }

    public static void saveUserInfo(UserInfo info) {
        CoreContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_USER, info == null ? null : JSON.toJSONString(info)).apply();
    }

    /** Parameters of a sign-in request: this device, the login type and the current user id. */
    public static Map<String, String> getParams(Context context, int loginType) {
        Map<String, String> params = new HashMap<>();
        params.put("device_id", Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID));
        params.put("login_type", String.valueOf(loginType));
        UserInfo info = getUserInfo();
        params.put("id", info == null || info.getId() == null ? "" : info.getId());
        return params;
    }
}
