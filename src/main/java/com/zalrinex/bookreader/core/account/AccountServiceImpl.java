/*
 * Signs users in with a third-party identity and reports sign-in, sign-out and state checks to
 * LoginStateListeners. A sign-in builds its params with UserInfoHelper and posts them through
 * HttpClient. On success it builds a fresh UserInfo from the answer and the caller's identity,
 * saves it, and passes it to UserInfoService before it tells the listeners.
 */
package com.zalrinex.bookreader.core.account;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.zalrinex.bookreader.bean.UserInfo;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.user.intf.UserInfoService;
import com.zalrinex.bookreader.util.UserInfoHelper;
import com.zalrinex.bookreader.util.UserManager;

import java.util.Map;

import obnerel.li.net.intf.HttpClient;
import obnerel.li.net.intf.HttpResponse;
import obnerel.li.net.intf.ResponseListener;
import obnerel.li.util.UrlUtil;
import obnerel.li.xlib.base.ObservableBase;

/**
 * What {@code CoreContext} binds to {@link AccountService}. A third-party sign-in goes to the same
 * login path as the default account, with the identity in the params; the user the server answers
 * is kept and handed to the {@link UserInfoService} like the default account's.
 */
public class AccountServiceImpl extends ObservableBase<LoginStateListener> implements AccountService {

    @Override
    public void loginWithThirdParty(Context context, String code, final int accountType,
                                    final String nickname, final String headImgUrl, final String openId) {
        Map<String, String> params = UserInfoHelper.getParams(context, accountType);
        params.put("code", code);
        params.put("openid", openId);
        params.put("nickname", nickname);
        params.put("headimgurl", headImgUrl);
        HttpClient client = CoreContext.getServices().getService(HttpClient.class);
        client.request(UrlUtil.buildUrl("/api/v1/novel/login/novel_android"), params, new ResponseListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                // A completed call whose response is not a success takes the failure path, so
                // listeners hear onLoginFailed.
                if (!response.isSuccess()) {
                    onFailure(response);
                    return;
                }
                JSONObject json = JSONObject.parseObject(new String(response.getBody()));
                // Read before saveUserInfo below replaces the stored user, so old still holds the
                // previous account, or null when there was none.
                UserInfo old = UserInfoHelper.getUserInfo();
                // A new object is built instead of updating the old one, so fields not set here
                // are not carried over from the previous user.
                UserInfo info = new UserInfo();
                info.setId(json.getString("id"));
                info.setLoginBeforeId(old == null ? null : old.getId());
                info.setNewUser(json.getIntValue("is_new") == 1);
                info.setLoginType(accountType);
                info.setOpenid(openId);
                info.setNickname(nickname);
                info.setHeadimgurl(headImgUrl);
                // Type 2 is QQ; any other type, WeChat included, fills the WeChat nickname, the
                // same split that AccountBindManagerImpl uses.
                if (accountType == 2) {
                    info.setQQNickname(nickname);
                } else {
                    info.setWxNickname(nickname);
                }
                // Saved before UserInfoService and the listeners hear of the sign-in, so a
                // listener that reads the stored user sees the new one.
                UserInfoHelper.saveUserInfo(info);
                CoreContext.getServices().getService(UserInfoService.class).updateUserInfo(info);
                // Each listener gets onLoginSuccess and then onLoginStateChanged(true) before the
                // next listener is called.
                notifyListeners(l -> {
                    l.onLoginSuccess();
                    l.onLoginStateChanged(true);
                });
            }

            @Override
            public void onFailure(HttpResponse response) {
                notifyListeners(LoginStateListener::onLoginFailed);
            }
        });
    }

    @Override
    public void onLogout() {
        // Only notifies the listeners; it does not touch the stored user.
        notifyListeners(l -> {
            l.onLogout();
            l.onLoginStateChanged(false);
        });
    }

    @Override
    public void checkLoginState() {
        // Reads the stored user at call time, so the answer reflects the last save.
        boolean loggedIn = UserManager.isLoggedIn(UserInfoHelper.getUserInfo());
        notifyListeners(l -> l.onLoginStateChanged(loggedIn));
    }
}
