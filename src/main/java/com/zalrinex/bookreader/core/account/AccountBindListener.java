package com.zalrinex.bookreader.core.account;

import com.zalrinex.bookreader.bean.bindaccount.BindAccountParams;

/** Told by {@link AccountBindManager} how a bind or unbind request ended; override what is needed. */
public abstract class AccountBindListener {

    /** A bind or unbind changed the signed-in user's accounts. */
    public void onRequestSucceed() {
    }

    /** The server answered a bind; data carries the request and its code, msg and data. */
    public void onBindRequestSuccess(BindAccountParams data) {
    }

    public void onBindRequestFail(int bindAccountType) {
    }

    public void onUnbindRequestSuccess(int code, String msg, int bindAccountType) {
    }

    public void onUnbindRequestFail(int bindAccountType) {
    }
}
