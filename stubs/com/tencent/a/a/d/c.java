// Stand-in for the WeChat OpenSDK's SendAuth (obfuscated name as the app calls it).
package com.tencent.a.a.d;

public class c {

    /** SendAuth.Req: c = scope, d = state. */
    public static class a_2 {
        public String c;
        public String d;
    }
}
