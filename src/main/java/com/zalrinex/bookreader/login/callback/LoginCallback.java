package com.zalrinex.bookreader.login.callback;

public interface LoginCallback {
}
