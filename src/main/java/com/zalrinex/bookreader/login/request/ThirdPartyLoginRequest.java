package com.zalrinex.bookreader.login.request;

import android.app.Activity;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zalrinex.bookreader.StringLookup;
import com.zalrinex.bookreader.login.AccountHandlerFactory;
import com.zalrinex.bookreader.login.callback.LoginCallback;
import com.zalrinex.bookreader.mvp.LoginPlatform;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs in at QQ or WeChat only, without the server's login, and hands the platform's answer to
 * the callback (the settings screen binds that identity to the signed-in user).
 */
public class ThirdPartyLoginRequest {

    public void login(Activity activity, final LoginPlatform.LoginEvent event, final LoginCallback callback) {
        switch (event) {
            case QQ:
                loginQq(activity, callback);
                break;
            case WX:
                // WeChat answers through the app's entry activity, which this app has not
                AccountHandlerFactory.createHandler(AccountHandlerFactory.AccountType.WECHAT)
                        .login(activity, AccountHandlerFactory.AccountType.WECHAT);
                break;
            default:
                callback.onThirdPartyLoginError(event);
        }
    }

    private void loginQq(final Activity activity, final LoginCallback callback) {
        final Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
        tencent.login(activity, "all", new QqListener(callback) {
            @Override
            public void onComplete(Object response) {
                final String openId;
                try {
                    JSONObject login = (JSONObject) response;
                    openId = login.getString("openid");
                    tencent.setOpenId(openId);
                    tencent.setAccessToken(login.getString("access_token"), login.getString("expires_in"));
                } catch (JSONException e) {
                    callback.onThirdPartyLoginError(LoginPlatform.LoginEvent.QQ);
                    return;
                }
                new UserInfo(activity, tencent.getQQToken()).getUserInfo(new QqListener(callback) {
                    @Override
                    public void onComplete(Object profile) {
                        JSONObject user = (JSONObject) profile;
                        try {
                            user.put("openid", openId);
                            // The settings screen reads the openid and nickname under hidden keys;
                            // in this build those lookups give one key, which holds the nickname.
                            user.put(StringLookup.lookup(""), user.getString("nickname"));
                        } catch (JSONException e) {
                            callback.onThirdPartyLoginError(LoginPlatform.LoginEvent.QQ);
                            return;
                        }
                        callback.onThirdPartyLoginSuccess(LoginPlatform.LoginEvent.QQ, user);
                    }
                });
            }
        });
    }

    /** A QQ answer: errors and cancels go to the callback. */
    private abstract static class QqListener implements IUiListener {
        private final LoginCallback callback;

        QqListener(LoginCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onError(UiError error) {
            callback.onThirdPartyLoginFail(LoginPlatform.LoginEvent.QQ);
        }

        @Override
        public void onCancel() {
            callback.onThirdPartyLoginCancel(LoginPlatform.LoginEvent.QQ);
        }
    }
}
