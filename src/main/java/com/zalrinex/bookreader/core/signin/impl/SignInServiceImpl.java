package com.zalrinex.bookreader.core.signin.impl;

import com.zalrinex.bookreader.core.signin.intf.SignInService;

/** What {@code CoreContext} binds to {@link SignInService}. */
public class SignInServiceImpl implements SignInService {
}
