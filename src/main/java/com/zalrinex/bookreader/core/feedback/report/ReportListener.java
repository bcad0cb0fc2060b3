package com.zalrinex.bookreader.core.feedback.report;

/** Hears how an error report went. */
public interface ReportListener {
    void onReportSuccess();

    void onReportFailed();
}
