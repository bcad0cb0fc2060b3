// Stand-in for the WeChat OpenSDK's WXAPIFactory (obfuscated name as the app calls it).
package com.tencent.a.a.f;

import android.content.Context;

public class e {

    /** createWXAPI(context, appId, checkSignature) */
    public static b a(Context context, String appId, boolean checkSignature) {
        return new b(appId);
    }
}
