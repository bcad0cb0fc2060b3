/*
 * Holds one push message's fields and converts them to and from a JSON object, using the keys
 * style_img1 and style_img2 for the two image fields. Serialization writes every field, including
 * type, which has no getter. Deserialization reads them back, passing each numeric field's current
 * value as its default and an empty string as the default for every text field.
 */
package com.draronex.push.model;

import org.json.JSONObject;

import obnerel.li.utils.JsonUtils;

public class PushMessage implements IPushMessage {
    /**
     * An id of 0 marks an invalid message; MessageDispatcher refuses to dispatch such messages.
     */
    private long id;
    private int type;
    private int action;
    private String title;
    private String content;
    private String url;
    private String activity;
    private String extra;
    private String styleImg1;
    private String styleImg2;
    private String description;

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public int getAction() {
        return action;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public String getActivity() {
        return activity;
    }

    @Override
    public String getStyleImg1() {
        return styleImg1;
    }

    @Override
    public String getStyleImg2() {
        return styleImg2;
    }

    @Override
    public String getDescription() {
        return description;
    }

    /**
     * The keys here must match those read in Deserialization, so that a message written out and
     * read back keeps the same fields.
     */
    @Override
    public JSONObject Serialization() {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "id", id);
        JsonUtils.put(json, "type", type);
        JsonUtils.put(json, "action", action);
        JsonUtils.put(json, "title", title);
        JsonUtils.put(json, "content", content);
        JsonUtils.put(json, "extra", extra);
        JsonUtils.put(json, "url", url);
        JsonUtils.put(json, "activity", activity);
        JsonUtils.put(json, "style_img1", styleImg1);
        JsonUtils.put(json, "style_img2", styleImg2);
        JsonUtils.put(json, "description", description);
        return json;
    }

    @Override
    public void Deserialization(JSONObject data) {
        // The current value is passed as the default, so on a freshly created object an id missing
        // from the JSON stays 0 and the dispatcher later rejects the message.
        id = JsonUtils.get(data, "id", id);
        type = JsonUtils.get(data, "type", type);
        action = JsonUtils.get(data, "action", action);
        // Text fields get an empty string, not null, as the default for an absent key, unlike the
        // numeric fields, which keep their prior values.
        title = JsonUtils.get(data, "title", "");
        content = JsonUtils.get(data, "content", "");
        extra = JsonUtils.get(data, "extra", "");
        url = JsonUtils.get(data, "url", "");
        activity = JsonUtils.get(data, "activity", "");
        styleImg1 = JsonUtils.get(data, "style_img1", "");
        styleImg2 = JsonUtils.get(data, "style_img2", "");
        description = JsonUtils.get(data, "description", "");
    }

}
