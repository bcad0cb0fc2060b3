package com.zalrinex.bookreader.core.account;

import android.content.Context;

/** The key under which {@code CoreContext} binds this service: the user's sign-in state. */
public interface AccountService {

    void addListener(LoginStateListener listener);

    void removeListener(LoginStateListener listener);

    /**
     * Signs in at the server with a third-party identity; accountType as in UserInfo (1 WeChat,
     * 2 QQ), code the WeChat auth code ("" for QQ).
     */
    void loginWithThirdParty(Context context, String code, int accountType, String nickname,
                             String headImgUrl, String openId);

    void onLogout();

    /** Tells the listeners whether a user is signed in now. */
    void checkLoginState();
}
