// Stand-in for the WeChat OpenSDK's IWXAPI (obfuscated name as the app calls it). No WeChat
// client here: sendReq accepts an auth request for the registered app and nothing answers it,
// as the app has no entry activity to take the answer.
package com.tencent.a.a.f;

import com.tencent.a.a.d.c;

public class b {

    private final String appId;
    private String registered;

    b(String appId) {
        this.appId = appId;
    }

    /** registerApp(appId) */
    public boolean a(String appId) {
        registered = appId;
        return appId != null && appId.equals(this.appId);
    }

    /** isWXAppInstalled */
    public boolean a() {
        return true;
    }

    /** sendReq(req) */
    public boolean a(c.a_2 req) {
        return registered != null && req.c != null && !req.c.isEmpty();
    }
}
