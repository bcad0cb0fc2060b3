package com.zalrinex.bookreader.core.pay.manager;

/** What {@link PayManager} tells the pay screen; each answer does nothing unless overridden. */
public abstract class PayListener {

    /** The SDK's answer: type 1 WeChat (resultStatus "0" paid), 2 Alipay ("9000" paid). */
    public void onPayResult(String resultStatus, String message, int type) {
    }

    /** The order's end: paid or not, its amount and the pay type's name. */
    public void onPayFinish(boolean success, String amount, String typeStr) {
    }

    /** The SDK refused the request. */
    public void onRequestFail() {
    }
}
