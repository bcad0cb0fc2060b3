/*
 * Runs a payment for one order: start packs the order id, amount, plan type, channel and product
 * name into the intent, and initViews reads them back, fills in the price and plan labels and
 * configures the shared PayManager. Payment type 1 is preselected; tapping a payment row changes
 * the selection and the pay button calls payWechat or payAlipay for the current type. Results come
 * back through payListener, which either shows a message and closes the screen or hands the result
 * to the manager. onDestroy removes that listener from the manager.
 */
package com.zalrinex.bookreader.main.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.StringLookup;
import com.zalrinex.bookreader.base.BaseActivity;
import com.zalrinex.bookreader.core.AppContextHolder;
import com.zalrinex.bookreader.core.pay.manager.PayListener;
import com.zalrinex.bookreader.core.pay.manager.PayManager;
import com.zalrinex.bookreader.stats.PayStats;
import com.zalrinex.bookreader.util.ToastUtil;

public class PayActivity extends BaseActivity {
    /**
     * The same constants are used by start to write the extras and by initViews to read them, so
     * both sides must keep using these keys.
     */
    private static final String EXTRA_ORDER_ID = StringLookup.lookup("");
    private static final String EXTRA_AMOUNT = StringLookup.lookup("");
    private static final String EXTRA_VIP_TYPE = StringLookup.lookup("");
    private static final String EXTRA_CHANNEL = StringLookup.lookup("");
    private static final String EXTRA_PRODUCT_NAME = StringLookup.lookup("");

    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.tv_vip_type)
    TextView mTvVipType;
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    @BindView(R.id.iv_wx_pay)
    ImageView mIvWxPay;
    @BindView(R.id.iv_zfb_pay)
    ImageView mIvZfbPay;
    @BindView(R.id.view_split_wx)
    View mViewSplitWx;
    @BindView(R.id.rl_zfb_pay)
    RelativeLayout mRlZfbPay;


    private PayManager payManager;
    private String amount;
    private String vipType;
    private String orderId;
    private String channel;
    private String productName;

    /**
     * Holds 0 until initViews runs, then 1 or 2 as set by selectPayType.
     */
    private int payType;

    public static void start(Context context, String orderId, String amount, String vipType, String channel,
                             String productName) {
        // A null context is ignored silently and no activity is started.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_AMOUNT, amount);
        intent.putExtra(EXTRA_VIP_TYPE, vipType);
        intent.putExtra(EXTRA_CHANNEL, channel);
        intent.putExtra(EXTRA_PRODUCT_NAME, productName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initViews() {
        centerTitle.setText(StringLookup.lookup(""));
        centerTitle.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.GONE);
        bottomImage.setVisibility(View.VISIBLE);
        amount = getIntent().getStringExtra(EXTRA_AMOUNT);
        vipType = getIntent().getStringExtra(EXTRA_VIP_TYPE);
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        channel = getIntent().getStringExtra(EXTRA_CHANNEL);
        productName  = getIntent().getStringExtra(EXTRA_PRODUCT_NAME);
        // The formatted amount appears both in the price label and in the pay button text.
        mTvAmount.setText(String.format(getResources().getString(R.string.vip_price), amount));
        mTvPay.setText(String.format(getResources().getString(R.string.confirm_pay), amount));
        mTvVipType.setText(vipType);
        payManager = AppContextHolder.getInstance().getService(PayManager.class);
        // The listener, activity and product are set on the manager before the default type is
        // selected, so a later tap on the pay button finds the manager ready.
        payManager.setListener(payListener);
        payManager.setActivity(this);
        payManager.setProduct(productName, amount);
        // The order is reported each time initViews runs, before the user chooses or confirms
        // anything.
        PayStats.reportOrder(channel, productName, amount);
        selectPayType(1);
    }

    @Override
    protected boolean hasBackButton() { return true; }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                // Guards against a tap arriving before initViews has fetched the manager.
                if (payManager == null) {
                    return;
                }
                // The type is reported before the switch, so it is reported even for a value that
                // starts no payment.
                PayStats.reportPayType(payType);
                switch (payType) {
                    case 1:
                        payManager.payWechat(orderId, vipType, amount, this);
                        break;
                    case 2:
                        payManager.payAlipay(orderId, vipType, amount, this);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.rl_wx_pay:
                selectPayType(1);
                break;
            case R.id.rl_zfb_pay:
                selectPayType(2);
                break;
            default:
                break;
        }
    }

    /**
     * The selected icon and payType move together; any type other than 1 or 2 leaves both icons
     * unselected.
     */
    private void selectPayType(int type) {
        payType = type;
        if (type == 1) {
            mIvWxPay.setImageResource(R.drawable.icon_pay_selected);
        } else {
            mIvWxPay.setImageResource(R.drawable.icon_pay_normal);
        }
        if (type == 2) {
            mIvZfbPay.setImageResource(R.drawable.icon_pay_selected);
        } else {
            mIvZfbPay.setImageResource(R.drawable.icon_pay_normal);
        }
    }

    private PayListener payListener = new PayListener() {
        @Override
        public void onPayResult(String resultStatus, String message, int type) {
            super.onPayResult(resultStatus, message, type);
            // Only a type 1 result with a status other than "0" ends the flow here; for example
            // type 1 with "0", or any type 2 status, goes to handleResult instead.
            if (type == 1 && !TextUtils.equals(String.valueOf(0), resultStatus)) {
                ToastUtil.showToast(PayActivity.this, message);
                finish();
            } else {
                if (payManager != null) {
                    payManager.handleResult(type);
                }
            }
        }

        @Override
        public void onPayFinish(boolean success, String amount, String typeStr) {
            super.onPayFinish(success, amount, typeStr);
            // The screen closes whether or not the payment succeeded; only the toast text depends
            // on success.
            ToastUtil.showToast(PayActivity.this, StringLookup.lookup(success ? "" : ""));
            finish();
        }

        @Override
        public void onRequestFail() {
            super.onRequestFail();
            // Unlike the other callbacks this one keeps the screen open, so the user can tap pay
            // again.
            ToastUtil.showToast(PayActivity.this, StringLookup.lookup(""));
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payManager != null) {
            // Detaching the listener stops the shared manager from calling back into this finished
            // activity.
            payManager.removeListener(payListener);
        }
    }
}
