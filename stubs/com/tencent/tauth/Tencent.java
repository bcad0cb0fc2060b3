// Stand-in for the QQ Connect SDK's Tencent class.
// No QQ client here: login answers at once with an identity made from the app id and package.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Answers {openid, access_token, expires_in}. */
    public void login(Activity activity, String scope, IUiListener listener) {
        String openId = hex(token.appId + "/" + activity.getPackageName());
        try {
            listener.onComplete(new JSONObject().put("ret", 0).put("openid", openId)
                    .put("access_token", hex(openId + "/" + scope + "/" + System.nanoTime()))
                    .put("expires_in", String.valueOf(90L * 24 * 3600)));
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage()));
        }
    }

    public void setOpenId(String openId) {
        token.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.accessToken = accessToken;
        token.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public QQToken getQQToken() {
        return token;
    }

    /**
     * Hands a QQ client's activity result to the listener. The stand-in's login answers at once
     * and starts no activity, so there is never one to hand on.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private static String hex(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "").toUpperCase();
    }
}
