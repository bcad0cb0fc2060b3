// Stand-in for the WeChat OpenSDK's IWXAPI (obfuscated name as the app calls it). No WeChat
// client here: sendReq accepts an auth request for the registered app and nothing answers it,
// as the app has no entry activity to take the answer. A pay request (billing) is answered on the
// main looper, always unpaid (errCode -1); `paid` is switched on by tests alone (by reflection).
package com.tencent.a.a.f;

import android.os.Handler;
import android.os.Looper;

import com.tencent.a.a.d.c;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class b {

    private final String appId;
    private String registered;
    private static boolean paid;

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

    /** sendReq(payReq) */
    public boolean a(PayReq req) {
        if (registered == null || !registered.equals(req.appId) || req.prepayId == null || req.prepayId.isEmpty()) {
            return false;
        }
        boolean answerPaid = paid;
        new Handler(Looper.getMainLooper()).post(() -> req.answer.onResp(answerPaid ? 0 : -1, answerPaid ? "" : "unpaid"));
        return true;
    }
}
