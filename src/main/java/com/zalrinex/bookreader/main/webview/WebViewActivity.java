/*
 * Opens a url in a WebView under the title from the starting intent. Launchers put the url, a
 * title and a sign-in flag into the intent. The flag is true only when from is web_signed, and
 * only then is JavaScript enabled and a MyBookCoupon object exposed to the page under BRIDGE_NAME.
 * A WebViewClient tracks whether the main frame failed and switches the activity's state view when
 * the page finishes or an error arrives.
 */
package com.zalrinex.bookreader.main.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalrinex.bookreader.StringLookup;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.base.BaseActivity;
import com.zalrinex.bookreader.bean.signIn.MyBookCoupon;
import com.zalrinex.bookreader.util.NetworkUtils;

/** The in-app web page: shows the url it is started with. */
public class WebViewActivity extends BaseActivity {

    private static final String EXTRA_URL = StringLookup.decode("");
    private static final String EXTRA_TITLE = StringLookup.decode("");

    /** The name under which the sign-in pages reach {@link MyBookCoupon}. */
    public static final String BRIDGE_NAME = "MyBookCoupon";
    private static final String EXTRA_SIGN_IN = "sign_in";

    /** Opens url; from names the page that opens it (web_signed: the gift centre, push). */
    public static void start(Context context, String from, String url) {
        // No title is passed, so initViews falls back to its default title.
        launch(context, from, null, url);
    }

    /** Opens url; type 1 is the check-in page of the shelf. */
    public static void start(Context context, String url, int type) {
        // Only type 1 maps to web_signed; any other type opens the page without the bridge.
        launch(context, type == 1 ? "web_signed" : null, null, url);
    }

    public static void launch(Context context, String from, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        // the gift centre and the check-in page take and use coupons through the bridge
        intent.putExtra(EXTRA_SIGN_IN, "web_signed".equals(from));
        // Android requires a new task when an activity is started from a non-activity context such
        // as a service or the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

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
        // State 1 stays until the client reports that the page has finished.
        showState(1);
        String error = StringLookup.decode("");
        noDataTipText.setText(error);

        String url = getIntent().getStringExtra(EXTRA_URL);
        String title = getIntent().getStringExtra(EXTRA_TITLE);

        WebView webView = (WebView) findViewById(R.id.web_view);
        boolean signIn = getIntent().getBooleanExtra(EXTRA_SIGN_IN, false);
        if (signIn) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(new MyBookCoupon(), BRIDGE_NAME);
        }
        webView.loadUrl(url);

        if (title == null) title = StringLookup.decode("");
        centerTitle.setText(title);

        webView.setWebViewClient(new WebViewClient() {
            private boolean failed;

            /** A page with the coupon bridge stays on its own host, so no other site's script reaches it. */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true cancels the navigation. Without the sign-in flag every link
                // loads. With it, only links whose host equals the starting url's host load, so a
                // link to another host is dropped.
                return signIn && !TextUtils.equals(request.getUrl().getHost(), Uri.parse(url).getHost());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Cleared at each page start, so a failure on an earlier page does not mark a
                // later one.
                failed = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // State 3 is set first and is replaced by state 2 when the main frame failed or
                // the device is offline.
                showState(3);
                if (failed || NetworkUtils.isNetworkUnavailable(WebViewActivity.this)) {
                    showState(2);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame errors mark the page failed; a subresource error shows state 2
                // only until onPageFinished sets state 3 again.
                if (request.isForMainFrame()) {
                    failed = true;
                }
                showState(2);
            }
        });
    }
}
