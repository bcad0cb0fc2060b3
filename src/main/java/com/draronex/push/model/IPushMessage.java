package com.draronex.push.model;

import org.json.JSONObject;

import obnerel.li.base.intf.JsonBean;

/** A push message as the SDK hands it on; Serialization and Deserialization use the same keys. */
public interface IPushMessage extends JsonBean {
    long getId();

    int getAction();

    String getTitle();

    String getContent();

    String getUrl();

    String getExtra();

    String getActivity();

    String getStyleImg1();

    String getStyleImg2();

    String getDescription();

    JSONObject Serialization();

    void Deserialization(JSONObject data);
}
