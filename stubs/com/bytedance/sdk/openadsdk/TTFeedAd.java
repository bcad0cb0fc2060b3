package com.bytedance.sdk.openadsdk;

/** Stand-in for the ByteDance ad SDK's feed ad: a native ad. */
public class TTFeedAd extends TTNativeAd {
}
