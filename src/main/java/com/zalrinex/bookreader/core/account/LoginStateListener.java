package com.zalrinex.bookreader.core.account;

/** Told by {@link AccountService} when the user signs in, fails to, or signs out. */
public interface LoginStateListener {

    default void onLoginSuccess() {
    }

    default void onLogout() {
    }

    default void onLoginFailed() {
    }

    default void onUserInfoChanged(boolean loggedIn) {
    }

    default void onLoginStateChanged(boolean loggedIn) {
    }
}
