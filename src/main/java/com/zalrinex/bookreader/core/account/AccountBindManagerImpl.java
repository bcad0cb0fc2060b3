/*
 * Sends bind and unbind requests through the registry's HttpClient and reports each outcome to the
 * registered AccountBindListeners. Both requests go through request, which turns a non-success
 * HTTP answer into onFailure, so the callbacks branch first on HTTP success and then on the JSON
 * code. A code of 1 makes saveNickname update the stored user and fire onRequestSucceed before the
 * bind or unbind callback runs.
 */
package com.zalrinex.bookreader.core.account;

import com.alibaba.fastjson.JSONObject;
import com.zalrinex.bookreader.bean.UserInfo;
import com.zalrinex.bookreader.bean.bindaccount.BindAccountParams;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.util.UserManager;

import java.util.HashMap;
import java.util.Map;

import obnerel.li.net.intf.HttpClient;
import obnerel.li.net.intf.HttpResponse;
import obnerel.li.net.intf.ResponseListener;
import obnerel.li.util.UrlUtil;
import obnerel.li.xlib.base.ObservableBase;

/**
 * What {@code CoreContext} binds to {@link AccountBindManager}: the bind and unbind paths of the
 * server. A bound account's nickname is kept on the user (QQ or WeChat nickname), an unbound one's
 * cleared.
 */
public class AccountBindManagerImpl extends ObservableBase<AccountBindListener> implements AccountBindManager {

    @Override
    public int checkBindState(UserInfo userInfo) {
        // Counts each bound account as 1, so the result is 0, 1 or 2; for example, QQ bound and
        // WeChat not gives 1.
        return (UserManager.isQqBound(userInfo) ? 1 : 0) + (UserManager.isWxBound(userInfo) ? 1 : 0);
    }

    @Override
    public void bindAccount(final BindAccountParams params) {
        // userParams has already put id and bind_account_type in this map; the put calls below add
        // the rest of the request to it.
        Map<String, String> p = userParams(params.getBind_account_type());
        p.put("type", String.valueOf(params.getType()));
        p.put("nickname", params.getNickname());
        p.put("openid", params.getOpenid());
        p.put("token", params.getToken());
        p.put("wxcode", params.getWxcode());
        request("/api/v1/novel/bind_account/novel_android", p, new ResponseListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                // Reads code, msg and data off the body and writes them back onto params, so the
                // listener gets the request and the answer in one object.
                JSONObject json = JSONObject.parseObject(new String(response.getBody()));
                params.setCode(json.getIntValue("code"));
                params.setMsg(json.getString("msg"));
                params.setData(json.getObject("data", BindAccountParams.DataBean.class));
                // Only code 1 counts as bound; any other code still reaches onBindRequestSuccess
                // with its msg, so listeners must check getCode themselves.
                if (params.getCode() == 1) {
                    // Prefers the nickname the server returns in data and falls back to the one
                    // sent in the request when data is absent.
                    saveNickname(params.getBind_account_type(),
                            params.getData() == null ? params.getNickname() : params.getData().getNickname());
                }
                // Runs after saveNickname, so onRequestSucceed fires and the nickname is stored
                // before listeners get this callback.
                notifyListeners(l -> l.onBindRequestSuccess(params));
            }

            @Override
            public void onFailure(HttpResponse response) {
                notifyListeners(l -> l.onBindRequestFail(params.getBind_account_type()));
            }
        });
    }

    @Override
    public void unbindAccount(final int bindAccountType) {
        request("/api/v1/novel/unbind_account/novel_android", userParams(bindAccountType), new ResponseListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                JSONObject json = JSONObject.parseObject(new String(response.getBody()));
                int code = json.getIntValue("code");
                // On code 1 the stored nickname for that account type is set to null; any other
                // code leaves the user unchanged and is only passed on.
                if (code == 1) {
                    saveNickname(bindAccountType, null);
                }
                notifyListeners(l -> l.onUnbindRequestSuccess(code, json.getString("msg"), bindAccountType));
            }

            @Override
            public void onFailure(HttpResponse response) {
                notifyListeners(l -> l.onUnbindRequestFail(bindAccountType));
            }
        });
    }

    private static Map<String, String> userParams(int bindAccountType) {
        UserInfo info = UserManager.getUserInfo();
        Map<String, String> p = new HashMap<>();
        // A missing user or id is sent as an empty id; the request is still made.
        p.put("id", info == null || info.getId() == null ? "" : info.getId());
        p.put("bind_account_type", String.valueOf(bindAccountType));
        return p;
    }

    /** Answers that are no success (an HTTP error) go to onFailure. */
    private static void request(String path, Map<String, String> params, final ResponseListener listener) {
        CoreContext.getServices().getService(HttpClient.class).request(UrlUtil.buildUrl(path), params,
                new ResponseListener() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        // A completed call whose response is not a success goes to the caller's
                        // onFailure, so the onSuccess handlers in this class see only successful
                        // responses.
                        if (response.isSuccess()) {
                            listener.onSuccess(response);
                        } else {
                            listener.onFailure(response);
                        }
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        listener.onFailure(response);
                    }
                });
    }

    private void saveNickname(int bindAccountType, String nickname) {
        UserInfo info = UserManager.getUserInfo();
        // Without a stored user nothing is saved and onRequestSucceed does not fire, but the
        // caller's own bind or unbind callback still runs.
        if (info == null) {
            return;
        }
        // Type 2 means QQ; every other value, 1 for WeChat included, writes the WeChat nickname.
        if (bindAccountType == 2) {
            info.setQQNickname(nickname);
        } else {
            info.setWxNickname(nickname);
        }
        UserManager.saveUserInfo(info);
        notifyListeners(AccountBindListener::onRequestSucceed);
    }
}
