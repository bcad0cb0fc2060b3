package com.dramebex.reader.util;

import java.util.Map;

/**
 * The getters are package-private, so only com.dramebex.reader.util can read these values. Any of
 * them may be null.
 */
public class ResponseData {
    private String status;
    private String message;
    private Map<String, Object> extras;
    private Map<String, RawData> attachments;
    private Map<String, String> headers;

    String getStatus() {
        return status;
    }

    String getMessage() {
        return message;
    }

    Map<String, Object> getExtras() {
        return extras;
    }

    Map<String, RawData> getAttachments() {
        return attachments;
    }

    Map<String, String> getHeaders() {
        return headers;
    }
}
