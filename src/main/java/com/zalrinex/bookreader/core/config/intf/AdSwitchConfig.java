package com.zalrinex.bookreader.core.config.intf;

import com.zalrinex.bookreader.core.signin.intf.SignInService;

/** The name the my tab uses for {@link SignInService}. */
public interface AdSwitchConfig extends SignInService {
}
