/*
 * Holds how the app was last opened from a push in plain fields, so each setter overwrites one
 * value and nothing outlives this object. The setters feed getters with other names: open type
 * becomes start type, style becomes show type, show type becomes show style, and event code
 * becomes saved start key.
 */
package com.zalrinex.bookreader.core.push.impl;

import com.draronex.push.message.PushMessage;
import com.zalrinex.bookreader.core.push.service.PushService;

/** What {@code CoreContext} binds to both names of {@link PushService}: kept in memory. */
public class PushServiceImpl implements PushService {
    private int startType;
    /**
     * The string fields start as "", so their getters return "" rather than null until a setter
     * runs.
     */
    private String showType = "";
    private int showStyle;
    private int showFrom;
    private String savedStartKey = "";
    private PushMessage pushMessage;

    @Override
    public int getStartType() {
        return startType;
    }

    @Override
    public String getShowType() {
        return showType;
    }

    @Override
    public int getShowStyle() {
        return showStyle;
    }

    @Override
    public int getShowFrom() {
        return showFrom;
    }

    @Override
    public String getSavedStartKey() {
        return savedStartKey;
    }

    @Override
    public void setOpenType(int openType) {
        startType = openType;
    }

    @Override
    public void setStyle(String style) {
        showType = style;
    }

    @Override
    public void setShowType(int showType) {
        showStyle = showType;
    }

    @Override
    public void setEventCode(String eventCode) {
        savedStartKey = eventCode;
    }

    @Override
    public void setPushMessage(PushMessage message) {
        pushMessage = message;
    }
}
