// Stand-in for the QQ Connect SDK's QQToken (obfuscated name as the app calls it).
package com.tencent.connect.b;

public class b {

    public final String appId;
    public String openId;
    public String accessToken;
    public long expiresAt;

    public b(String appId) {
        this.appId = appId;
    }
}
