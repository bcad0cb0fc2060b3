package com.zalrinex.bookreader.login.callback;

import com.zalrinex.bookreader.mvp.LoginPlatform;

public interface LoginCallback {

    /** The platform signed the user in; result is what the platform answered. */
    boolean onThirdPartyLoginSuccess(LoginPlatform.LoginEvent loginEvent, Object result);

    void onThirdPartyLoginFail(LoginPlatform.LoginEvent loginEvent);

    void onThirdPartyLoginCancel(LoginPlatform.LoginEvent loginEvent);

    void onThirdPartyLoginError(LoginPlatform.LoginEvent loginEvent);
}
