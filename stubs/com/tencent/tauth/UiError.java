// Stand-in for the QQ Connect SDK's UiError.
package com.tencent.tauth;

public class UiError {

    public final int errorCode;
    public final String errorMessage;

    /**
     * Takes no detail text, unlike the QQ Connect SDK's UiError, whose constructor also takes an
     * errorDetail string.
     */
    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "UiError " + errorCode + ": " + errorMessage;
    }
}
