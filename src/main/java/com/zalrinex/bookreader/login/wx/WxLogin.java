/*
 * Starts a sign-in through the Tencent SDK classes it imports. login builds the SDK's API object
 * and passes it the same id string. If that object's a() returns false, login shows a toast and
 * returns; otherwise it fills two fields of a request object and passes it to a(req).
 */
package com.zalrinex.bookreader.login.wx;

import android.content.Context;

import com.tencent.a.a.d.c;
import com.tencent.a.a.f.b;
import com.tencent.a.a.f.e;
import com.zalrinex.bookreader.login.AccountHandlerFactory;
import com.zalrinex.bookreader.login.BaseAccountLogin;
import com.zalrinex.bookreader.util.ToastUtil;

public class WxLogin extends BaseAccountLogin {

    public WxLogin(AccountHandlerFactory.AccountType accountType) {
        super(accountType);
    }

    @Override
    public void login(Context context, AccountHandlerFactory.AccountType accountType) {
        b wxApi = e.a(context, "YOUR_WX_APP_ID",
                false);
        wxApi.a("YOUR_WX_APP_ID");
        if (!wxApi.a()) {
            ToastUtil.show(context, "您还未安装微信客户端");
            return;
        }
        c.a_2 req = new c.a_2();
        req.c = "snsapi_userinfo";
        req.d = "diandi_wx_login";
        wxApi.a(req);
    }
}
