package com.zalrinex.bookreader.core.push.intf;

import com.draronex.push.message.PushMessage;

/**
 * How the app was opened from a push: set by the notice that opened it, read by the start
 * statistics. The open type is the start type, the notice's style its show type, its show type the
 * show style, its event code the saved start key; the message is the one it showed.
 */
public interface PushService {
    int getStartType();

    String getShowType();

    int getShowStyle();

    int getShowFrom();

    String getSavedStartKey();

    void setOpenType(int openType);

    void setStyle(String style);

    void setShowType(int showType);

    void setEventCode(String eventCode);

    void setPushMessage(PushMessage message);
}
