package com.draronex.push.message;

/**
 * The SDK's {@link com.draronex.push.model.PushMessage} as a {@link PushMessage}: the id is the
 * message id, the first style image the icon, the second the picture.
 */
public class PushMessageAdapter extends com.draronex.push.model.PushMessage implements PushMessage {

    @Override
    public long getMessageId() {
        return getId();
    }

    @Override
    public String getIconUrl() {
        return getStyleImg1();
    }

    @Override
    public String getImageUrl() {
        return getStyleImg2();
    }
}
