/*
 * Performs the default-account login by sending the parameters from UserInfoHelper.getParams to
 * the login endpoint through the HttpClient service. On a successful reply it builds a UserInfo
 * from the JSON body, saves it with UserInfoHelper and passes it to UserInfoService. The previous
 * user's id is kept on the new record as its login-before id. Both outcomes hide the loading
 * indicator; a rejected reply or a failure leaves the stored user as it was.
 */
package com.zalrinex.bookreader.login.account;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.zalrinex.bookreader.bean.UserInfo;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.user.intf.UserInfoService;
import com.zalrinex.bookreader.login.AccountHandlerFactory.AccountType;
import com.zalrinex.bookreader.login.BaseAccountLogin;
import com.zalrinex.bookreader.util.LoadingHelper;
import com.zalrinex.bookreader.util.UserInfoHelper;
import com.zalrinex.bookreader.util.log.AppLog;

import obnerel.li.AppContextProvider;
import obnerel.li.net.intf.HttpClient;
import obnerel.li.net.intf.HttpResponse;
import obnerel.li.net.intf.ResponseListener;
import obnerel.li.utils.UrlUtil;

public class DefaultAccountLogin extends BaseAccountLogin {

    public DefaultAccountLogin(AccountType type) {
        super(type);
    }

    /**
     * The type argument is ignored; this handler always runs the default-account flow.
     */
    @Override
    public void login(Context context, AccountType type) {
        loginByDefaultAccount(context);
    }

    private void loginByDefaultAccount(Context context) {
        // Without an HTTP client no request is sent, and the loading indicator is not hidden here.
        if (loginApi == null) return;
        loginApi.request(
                UrlUtil.buildUrl("/api/v1/novel/login/novel_android"),
                UserInfoHelper.getParams(context, 0),
                new ResponseListener() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        // The indicator is hidden first, so it goes away even when the reply is
                        // rejected just below.
                        LoadingHelper.hide();

                        if (!response.isSuccess()) {
                            return;
                        }

                        // This is read before saveUserInfo below, so it reflects the account
                        // signed in until now; it is null when nobody was.
                        UserInfo oldUserInfo = UserInfoHelper.getUserInfo();
                        String oldUserId = oldUserInfo == null ? null : oldUserInfo.getId();

                        String body = new String(response.getBody());

                        AppLog.log(
                                DefaultAccountLogin.class.getSimpleName(),
                                "loginInByDefaultAccount response=" + body);

                        JSONObject jsonObject = JSONObject.parseObject(body);
                        // Missing id or avatar keys give null. getIntValue gives 0 for a missing
                        // is_new, so that user counts as not new.
                        String id = jsonObject.getString("id");
                        String avatar = jsonObject.getString("avatar");
                        int newUser = jsonObject.getIntValue("is_new");

                        UserInfo userInfo = new UserInfo();
                        userInfo.setId(id);
                        userInfo.setHeadimgurl(avatar);
                        // Only an is_new value of exactly 1 marks a new user; 0 or 2 both count as
                        // not new.
                        userInfo.setNewUser(newUser == 1);
                        userInfo.setLoginBeforeId(oldUserId);
                        userInfo.setLoginType(0);
                        UserInfoHelper.saveUserInfo(userInfo);

                        UserInfoService service = CoreContext.getServices()
                                .getService(UserInfoService.class);
                        service.updateUserInfo(userInfo);
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        // Failure changes no stored user; only the indicator is hidden and a log
                        // line written.
                        LoadingHelper.hide();
                        AppLog.log(
                                DefaultAccountLogin.class.getSimpleName(),
                                "loginInByDefaultAccount onRequestFailed");
                    }
                });
    }

    /**
     * The client is resolved when the handler is built, and handlers are built afresh on every
     * getAllHandlers call.
     */
    private HttpClient loginApi
            = AppContextProvider
                    .getInstance()
                    .getService(HttpClient.class);
}
