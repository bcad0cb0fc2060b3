package com.zalrinex.bookreader.main.my.activity;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalrinex.bookreader.StringLookup;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.base.BaseActivity;
import com.zalrinex.bookreader.util.NetworkUtils;

public class WebActivity extends BaseActivity {

    private static final String EXTRA_URL = StringLookup.decode("");
    private static final String EXTRA_TITLE = StringLookup.decode("");

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initViews() {
        showState(1);
        String error = StringLookup.decode("");
        noDataTipText.setText(error);

        String url = getIntent().getStringExtra(EXTRA_URL);
        String title = getIntent().getStringExtra(EXTRA_TITLE);

        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.loadUrl(url);

        if (title == null) title = StringLookup.decode("");
        centerTitle.setText(title);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                showState(3);
                if (NetworkUtils.isNetworkUnavailable(WebActivity.this)) {
                    showState(2);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                showState(2);
            }
        });
    }
}
