/*
 * Signs a user in through the Tencent QQ SDK and passes the resulting profile to AccountService.
 * login stores the Context, creates the Tencent client and starts authorization. The listener's
 * onComplete hands the answer to handleLoginResult, which sets the openid and token on the client
 * and requests the user's profile. When that request completes, the nickname and avatar URL go
 * with the openid to loginWithThirdParty through the service registry.
 */
package com.zalrinex.bookreader.login.qq;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.account.AccountService;
import com.zalrinex.bookreader.login.AccountHandlerFactory;
import com.zalrinex.bookreader.login.BaseAccountLogin;

import org.json.JSONException;
import org.json.JSONObject;

public class QqLogin extends BaseAccountLogin {

    private IUiListener loginListener;
    private Context context;
    private Tencent tencent;
    private AccountService loginService;

    public QqLogin(AccountHandlerFactory.AccountType accountType) {
        super(accountType);
    }

    @Override
    public void login(Context context, AccountHandlerFactory.AccountType accountType) {
        this.context = context;
        loginListener = new QqLoginListener();
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        authorize();
    }

    private void authorize() {
        // Casts the Context stored by login to Activity, so login must be given an Activity or
        // this throws ClassCastException.
        tencent.login((Activity) context, "all", loginListener);
    }

    /**
     * Expects a JSONObject with openid, access_token and expires_in. A missing key throws
     * JSONException, which is caught and printed, so the profile is then never requested.
     */
    private void handleLoginResult(Object object) {
        JSONObject obj = (JSONObject) object;
        try {
            String openid = obj.getString("openid");
            String access_token = obj.getString("access_token");
            String expires_in = obj.getString("expires_in");
            // The openid and token go on the client first because fetchUserInfo builds its request
            // from tencent.getQQToken().
            tencent.setOpenId(openid);
            tencent.setAccessToken(access_token, expires_in);
            fetchUserInfo(openid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void fetchUserInfo(final String openId) {
        QQToken info = tencent.getQQToken();
        UserInfo qqUserInfo = new UserInfo(context, info);
        qqUserInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object object) {
                // A missing nickname or figureurl_qq_2 field is caught below, and then no account
                // login happens.
                JSONObject userInfo = (JSONObject) object;
                try {
                    String nickname = userInfo.getString("nickname");
                    String headImgUrl = userInfo.getString("figureurl_qq_2");
                    saveLoginUser(context, nickname, headImgUrl, openId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(UiError error) {

            }

            @Override
            public void onCancel() {

            }
        });

    }

    private void saveLoginUser(Context context, String nickname, String headImgUrl, String openId) {
        // Looks the service up in the registry on every save and keeps it in the loginService
        // field.
        loginService = CoreContext.getServices().bind(AccountService.class);
        loginService.loginWithThirdParty(context, "", 2, nickname, headImgUrl, openId);
    }

    private class QqLoginListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            handleLoginResult(o);
        }

        @Override
        public void onError(UiError error) {

        }

        @Override
        public void onCancel() {

        }
    }
}
