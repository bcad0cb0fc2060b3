// Stand-in for the WeChat OpenSDK's pay request (billing), sent with the IWXAPI stand-in
// (com.tencent.a.a.f.b). `answer` takes WeChat's answer, which the real SDK hands to the app's
// pay entry activity.
package com.tencent.mm.opensdk.modelpay;

public class PayReq {

    public String appId;
    public String prepayId;
    public String extData;
    public Answer answer;

    /** WeChat's answer: errCode 0 paid, -1 failed, -2 cancelled. */
    public interface Answer {
        void onResp(int errCode, String errStr);
    }
}
