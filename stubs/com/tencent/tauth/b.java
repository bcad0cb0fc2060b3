// Stand-in for the QQ Connect SDK's IUiListener (obfuscated name as the app calls it).
package com.tencent.tauth;

/** a(Object) = onComplete, a(UiError) = onError, b() = onCancel. */
public interface b {

    void a(Object response);

    void a(UiError error);

    void b();
}
