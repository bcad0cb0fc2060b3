/*
 * Keeps one listener and, for each pay type, the status of the latest SDK answer. payWechat or
 * payAlipay clears that type's status and starts the SDK. The SDK's answer goes through answer(),
 * which stores the status and forwards it to the listener. handleResult later checks the stored
 * status against the paid code. setProduct has to come first, because it supplies the Alipay
 * subject and the amount that handleResult reports.
 */
package com.zalrinex.bookreader.core.pay.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.a.a.f.b;
import com.tencent.a.a.f.e;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

/**
 * Pays an order through WeChat Pay (type 1) or Alipay (type 2): builds the SDK's request from the
 * order, hands the SDK's answer to the listener, and on {@link #handleResult} tells it whether the
 * order was paid.
 */
public class PayManager {
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * The Alipay answer comes in on a worker thread and is posted through this handler, so the
     * status fields and the listener are touched on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PayListener listener;
    private Activity activity;
    private String productName;
    private String amount;
    private String wechatStatus;
    private String alipayStatus;

    public void setListener(PayListener listener) {
        this.listener = listener;
    }

    public void removeListener(PayListener listener) {
        // A listener can only clear itself while it is the current one, so a screen that closes
        // late does not drop a newer screen's listener; the stored activity is cleared along with
        // it.
        if (this.listener == listener) {
            this.listener = null;
            this.activity = null;
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setProduct(String productName, String amount) {
        this.productName = productName;
        this.amount = amount;
    }

    public void payWechat(String orderId, String vipType, String amount, Activity activity) {
        // Cleared first, so a handleResult(1) that runs before this payment's answer reports not
        // paid.
        wechatStatus = null;
        b api = e.a(activity, WX_APP_ID, true);
        api.a(WX_APP_ID);
        PayReq req = new PayReq();
        req.appId = WX_APP_ID;
        req.prepayId = orderId;
        req.extData = vipType;
        req.answer = (errCode, errStr) -> answer(1, String.valueOf(errCode), errStr);
        // The amount is only checked here and is never put into the request, so an empty amount
        // counts as a failed request.
        if (TextUtils.isEmpty(amount) || !api.a(req)) {
            requestFailed();
        }
    }

    public void payAlipay(String orderId, String vipType, String amount, Activity activity) {
        alipayStatus = null;
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(amount)) {
            requestFailed();
            return;
        }
        String orderInfo = "out_trade_no=" + orderId + "&subject=" + productName + "&body=" + vipType
                + "&total_amount=" + amount;
        // A null activity argument falls back to the one given to setActivity.
        PayTask task = new PayTask(activity != null ? activity : this.activity);
        // the SDK blocks until the payment ends, so it runs off the main thread
        new Thread(() -> {
            Map<String, String> result = task.payV2(orderInfo, true);
            mainHandler.post(() -> answer(2, result.get("resultStatus"), result.get("memo")));
        }).start();
    }

    /** Tells the listener whether the last payment of this type was paid. */
    public void handleResult(int type) {
        // Any type other than 1 counts as Alipay. Example: after an Alipay answer of "9000",
        // handleResult(2) reports true, the setProduct amount and "alipay". A null or any other
        // status reports false.
        boolean success = type == 1 ? "0".equals(wechatStatus) : "9000".equals(alipayStatus);
        if (listener != null) {
            listener.onPayFinish(success, amount, type == 1 ? "wechat" : "alipay");
        }
    }

    private void answer(int type, String resultStatus, String message) {
        if (type == 1) {
            wechatStatus = resultStatus;
        } else {
            alipayStatus = resultStatus;
        }
        if (listener != null) {
            listener.onPayResult(resultStatus, message, type);
        }
    }

    private void requestFailed() {
        if (listener != null) {
            listener.onRequestFail();
        }
    }
}
