/*
 * Routes the user module's updateUserInfo to onUserInfoChanged through a default method, so
 * implementers of this name write only onUserInfoChanged.
 */
package com.zalrinex.bookreader.core.sync.intf;

import com.zalrinex.bookreader.bean.UserInfo;

/** The sync side's name for {@link com.zalrinex.bookreader.core.user.intf.UserInfoService}. */
public interface UserInfoService extends com.zalrinex.bookreader.core.user.intf.UserInfoService {
    void onUserInfoChanged(UserInfo info);

    @Override
    default void updateUserInfo(UserInfo info) {
        onUserInfoChanged(info);
    }
}
