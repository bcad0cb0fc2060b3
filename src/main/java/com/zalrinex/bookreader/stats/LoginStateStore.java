package com.zalrinex.bookreader.stats;

import obnerel.li.util.EventLogger;

/** Keeps the user's login state (0 = not signed in) as a property every later event carries. */
public class LoginStateStore {

    public static void setLoginState(int state) {
        EventLogger.setUserProperty("login_state", String.valueOf(state));
    }
}
