package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the ByteDance ad SDK's splash (the SDK can't be had here): a plain "AD" block that
 * reports itself shown once attached and listened to, a click when clicked, a skip when
 * long-clicked, and the end of its time {@link #SHOW_MILLIS} after it was shown.
 */
public class TTSplashAd {
    static final long SHOW_MILLIS = 5000;
    private final TextView view;
    private AdInteractionListener listener;
    private boolean over;

    TTSplashAd(Context context) {
        view = StandIn.placeholder(context);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !over) {
                    listener.onAdClicked(v, 1);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null && !over) {
                    over = true;
                    listener.onAdSkip();
                }
                return true;
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                shown();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        if (view.isAttachedToWindow()) {
            shown();
        }
    }

    private void shown() {
        if (listener == null) {
            return;
        }
        listener.onAdShow(view, 1);
        StandIn.MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!over) {
                    over = true;
                    listener.onAdTimeOver();
                }
            }
        }, SHOW_MILLIS);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
