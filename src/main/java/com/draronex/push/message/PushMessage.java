package com.draronex.push.message;

import org.json.JSONObject;

/** A push message as the app's screens read it: its id, texts and the two style images. */
public interface PushMessage {
    long getMessageId();

    int getAction();

    String getTitle();

    String getContent();

    String getIconUrl();

    String getImageUrl();

    JSONObject Serialization();
}
