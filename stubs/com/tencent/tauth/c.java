// Stand-in for the QQ Connect SDK's Tencent class under the obfuscated name the login code calls.
// No QQ client here: login answers at once with an identity made from the app id and package.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class c extends Tencent {

    private final QQToken token;

    private c(String appId) {
        token = new QQToken(appId);
    }

    /** createInstance(appId, context) */
    public static c a(String appId, Context context) {
        return new c(appId);
    }

    /** login(activity, scope, listener): answers {openid, access_token, expires_in}. */
    public void a(Activity activity, String scope, IUiListener listener) {
        String openId = hex(token.appId + "/" + activity.getPackageName());
        try {
            listener.onComplete(new JSONObject().put("ret", 0).put("openid", openId)
                    .put("access_token", hex(openId + "/" + scope + "/" + System.nanoTime()))
                    .put("expires_in", String.valueOf(90L * 24 * 3600)));
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage()));
        }
    }

    /** setOpenId */
    public void a(String openId) {
        token.openId = openId;
    }

    /** setAccessToken(token, expiresIn) */
    public void a(String accessToken, String expiresIn) {
        token.accessToken = accessToken;
        token.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    /** getQQToken */
    public QQToken b() {
        return token;
    }

    private static String hex(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "").toUpperCase();
    }
}
