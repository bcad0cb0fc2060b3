/*
 * Collects feedback text and submits it through the FeedbackService taken from CoreContext's
 * service registry; the reply callback either closes the screen or leaves it open with a toast.
 */
package com.zalrinex.bookreader.main.my.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.base.BaseActivity;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.feedback.intf.FeedbackService;
import com.zalrinex.bookreader.util.ToastUtil;

import obnerel.li.net.http.HttpCallback;
import obnerel.li.net.http.HttpResult;

/** 意见反馈: sends the text to the server and closes once it is kept; an empty text is refused. */
public class FeedbackActivity extends BaseActivity {

    private EditText contentEdit;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initViews() {
        centerTitle.setText(R.string.feedback_title);
        contentEdit = (EditText) findViewById(R.id.et_feedback);
        findViewById(R.id.tv_feedback_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // The text is trimmed first, so input of only spaces, such as "   ", becomes "" and is
        // refused here without any request being sent.
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(this, getString(R.string.feedback_empty));
            return;
        }
        FeedbackService service = CoreContext.getServices().getService(FeedbackService.class);
        service.submit(content, new HttpCallback() {
            @Override
            public void onSuccess(HttpResult result) {
                // A reply that arrives but reports no success is passed to onFailure, so a refused
                // submission and a failed request show the same toast and keep the screen and its
                // text for another try.
                if (!result.isSuccess()) {
                    onFailure(result);
                    return;
                }
                ToastUtil.show(FeedbackActivity.this, getString(R.string.feedback_sent));
                // The screen closes only after a successful result, and the toast is shown before
                // it closes.
                finish();
            }

            @Override
            public void onFailure(HttpResult result) {
                ToastUtil.show(FeedbackActivity.this, getString(R.string.feedback_failed));
            }
        });
    }
}
