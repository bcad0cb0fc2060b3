package com.bytedance.sdk.openadsdk;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ByteDance ad SDK's native ad (the SDK can't be had here): it has no images, so
 * the app draws its own block for it.
 */
public class TTNativeAd {

    public List<TTImage> getImageList() {
        return new ArrayList<>();
    }

    public TTImage getIcon() {
        return null;
    }

    public int getImageMode() {
        return 3;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
