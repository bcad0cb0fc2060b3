// Stand-in for the QQ Connect SDK's UiError under the obfuscated name the login code calls.
package com.tencent.tauth;

public class d extends UiError {

    public d(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
