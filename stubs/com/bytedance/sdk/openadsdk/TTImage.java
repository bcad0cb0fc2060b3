package com.bytedance.sdk.openadsdk;

/** Stand-in for the ByteDance ad SDK's ad image: its address. */
public class TTImage {
    private final String imageUrl;

    TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
