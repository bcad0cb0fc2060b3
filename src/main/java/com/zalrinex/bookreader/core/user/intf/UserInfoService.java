package com.zalrinex.bookreader.core.user.intf;

import com.zalrinex.bookreader.bean.UserInfo;

/** Told when the signed-in user's info has been saved anew (sign-in, sign-out). */
public interface UserInfoService {
    void updateUserInfo(UserInfo info);
}
