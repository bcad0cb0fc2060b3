package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the ByteDance ad SDK's banner (the SDK can't be had here): a plain "AD" block that
 * reports itself shown when attached and a click when clicked.
 */
public class TTBannerAd {
    private final TextView view;
    private AdInteractionListener listener;

    TTBannerAd(Context context) {
        view = StandIn.placeholder(context);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(v, 1);
                }
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdShow(v, 1);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getBannerView() {
        return view;
    }

    public void setSlideIntervalTime(int millis) {
    }

    public void setBannerInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }
}
