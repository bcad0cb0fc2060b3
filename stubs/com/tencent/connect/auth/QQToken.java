// Stand-in for the QQ Connect SDK's QQToken.
package com.tencent.connect.auth;

public class QQToken {

    public final String appId;
    public String openId;
    public String accessToken;
    public long expiresAt;

    public QQToken(String appId) {
        this.appId = appId;
    }
}
