package com.zalrinex.bookreader.core.account;

import com.zalrinex.bookreader.bean.UserInfo;
import com.zalrinex.bookreader.bean.bindaccount.BindAccountParams;

/** Binds QQ and WeChat accounts (bind_account_type 2 and 1) to the signed-in user, and unbinds them. */
public interface AccountBindManager {

    void addListener(AccountBindListener listener);

    void removeListener(AccountBindListener listener);

    /** How many of QQ and WeChat are bound to the user: 0 when none. */
    int checkBindState(UserInfo userInfo);

    void bindAccount(BindAccountParams params);

    void unbindAccount(int bindAccountType);
}
