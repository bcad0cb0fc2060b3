/*
 * Abstract base for login handlers that keeps the account type given at construction; subclasses
 * still implement login.
 */
package com.zalrinex.bookreader.login;

import com.zalrinex.bookreader.login.AccountHandlerFactory.AccountType;

public abstract class BaseAccountLogin implements AccountLoginHandler{
    private AccountType accountType;

    public BaseAccountLogin(AccountType accountType) {
        this.accountType = accountType;
    }
}
