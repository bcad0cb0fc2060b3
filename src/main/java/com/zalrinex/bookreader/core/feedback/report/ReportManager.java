/*
 * Posts a chapter error report without waiting and tells each registered listener how it went. The
 * request carries the device and user parameters plus the book, chapter, reasons and remark. A
 * transport failure and a reply marked unsuccessful both reach the listeners as onReportFailed.
 */
package com.zalrinex.bookreader.core.feedback.report;

import com.zalrinex.bookreader.bean.UserInfo;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.util.UserInfoHelper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import obnerel.li.net.http.HttpCallback;
import obnerel.li.net.http.HttpClient;
import obnerel.li.net.http.HttpResult;
import obnerel.li.util.UrlUtil;

/** Sends an error report on a chapter (the reasons and a remark) with this device and user, and tells the listeners. */
public class ReportManager {

    /**
     * Copy-on-write, so a listener may add or remove listeners while a loop over them is running.
     */
    private final List<ReportListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(ReportListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ReportListener listener) {
        listeners.remove(listener);
    }

    public void report(String bookId, String chapterId, String reasons, String remark) {
        UserInfo info = UserInfoHelper.getUserInfo();
        // With no user info, login type 0 is sent.
        Map<String, String> params = UserInfoHelper.getParams(CoreContext.getContext(), info == null ? 0 : info.getLoginType());
        params.put("bookid", bookId);
        params.put("chapterid", chapterId);
        params.put("content", reasons);
        params.put("remark", remark);
        HttpClient client = CoreContext.getServices().getService(HttpClient.class);
        client.request(UrlUtil.getApiUrl("/api/v1/novel/report/novel_android"), params, new HttpCallback() {
            @Override
            public void onSuccess(HttpResult result) {
                for (ReportListener listener : listeners) {
                    // A delivered reply still counts as a failure when its result is not
                    // successful.
                    if (result.isSuccess()) {
                        listener.onReportSuccess();
                    } else {
                        listener.onReportFailed();
                    }
                }
            }

            @Override
            public void onFailure(HttpResult result) {
                for (ReportListener listener : listeners) {
                    listener.onReportFailed();
                }
            }
        });
    }
}
