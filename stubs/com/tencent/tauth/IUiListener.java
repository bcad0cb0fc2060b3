// Stand-in for the QQ Connect SDK's IUiListener, under its real name (the settings screen's).
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
