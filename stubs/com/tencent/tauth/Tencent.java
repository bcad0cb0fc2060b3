// Stand-in for the QQ Connect SDK's Tencent class, under its real name (the settings screen's);
// the login code calls it as {@link c}.
package com.tencent.tauth;

import android.content.Intent;

public class Tencent {

    /**
     * Hands a QQ client's activity result to the listener. The stand-in's login answers at once
     * and starts no activity, so there is never one to hand on.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
