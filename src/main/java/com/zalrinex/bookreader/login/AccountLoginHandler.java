package com.zalrinex.bookreader.login;

import android.content.Context;

import com.zalrinex.bookreader.login.AccountHandlerFactory.AccountType;

/**
 * 为所有的登录做个抽象的定义接口，不同的登录执行不同的策略。
 */

public interface AccountLoginHandler {
    /**
     * @param context 上下文
     * @param type    登录方式，微信，qq，默认账号
     */
    void login(Context context, AccountType type);
}
