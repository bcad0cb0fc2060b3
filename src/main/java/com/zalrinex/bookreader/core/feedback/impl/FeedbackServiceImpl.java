/*
 * Sends the user's feedback text to the server. It adds the content to the device and user
 * parameters from UserInfoHelper and hands the caller's callback straight to the HTTP client.
 */
package com.zalrinex.bookreader.core.feedback.impl;

import com.zalrinex.bookreader.bean.UserInfo;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.feedback.intf.FeedbackService;
import com.zalrinex.bookreader.util.UserInfoHelper;

import java.util.Map;

import obnerel.li.net.http.HttpCallback;
import obnerel.li.net.http.HttpClient;
import obnerel.li.util.UrlUtil;

/** What {@code CoreContext} binds to {@link FeedbackService}: posts the text with this device and user. */
public class FeedbackServiceImpl implements FeedbackService {

    @Override
    public void submit(String content, HttpCallback callback) {
        UserInfo info = UserInfoHelper.getUserInfo();
        // With no user info, login type 0 is passed.
        Map<String, String> params = UserInfoHelper.getParams(CoreContext.getContext(), info == null ? 0 : info.getLoginType());
        // The content goes in after the common parameters, so it replaces any content key they
        // already held.
        params.put("content", content);
        HttpClient client = CoreContext.getServices().getService(HttpClient.class);
        client.request(UrlUtil.getApiUrl("/api/v1/novel/feedback/novel_android"), params, callback);
    }
}
