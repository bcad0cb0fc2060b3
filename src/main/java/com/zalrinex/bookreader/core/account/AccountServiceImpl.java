package com.zalrinex.bookreader.core.account;

/** What {@code CoreContext} binds to {@link AccountService}. */
public class AccountServiceImpl implements AccountService {
}
