package com.zalrinex.bookreader.core.signin.impl;

import com.alibaba.fastjson.JSON;
import com.zalrinex.bookreader.bean.UserInfo;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.config.intf.AdSwitchConfig;
import com.zalrinex.bookreader.core.signin.intf.SignInService;
import com.zalrinex.bookreader.util.UserInfoHelper;

/** What {@code CoreContext} binds to {@link SignInService} under its names. */
public class SignInServiceImpl implements AdSwitchConfig {

    @Override
    public String getData() {
        UserInfo info = UserInfoHelper.getUserInfo();
        return JSON.toJSONString(UserInfoHelper.getParams(CoreContext.getContext(), info == null ? 0 : info.getLoginType()));
    }
}
