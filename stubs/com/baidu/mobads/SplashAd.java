package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the Baidu ad SDK's splash (the SDK can't be had here): on the main looper it puts
 * a plain "AD" block into the container and reports it present; a click reports a click and
 * dismisses it, else it is dismissed after {@link #SHOW_MILLIS}.
 */
public class SplashAd {
    static final long SHOW_MILLIS = 5000;
    private boolean dismissed;

    public SplashAd(final Activity activity, final ViewGroup container, final SplashAdListener listener,
                    String adPlaceId, final boolean canClick) {
        AdView.MAIN.post(new Runnable() {
            @Override
            public void run() {
                TextView view = AdView.placeholder(new TextView(activity));
                if (canClick) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onAdClick();
                            dismiss(listener);
                        }
                    });
                }
                container.removeAllViews();
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onAdPresent();
                AdView.MAIN.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss(listener);
                    }
                }, SHOW_MILLIS);
            }
        });
    }

    public static void setAppSid(Context context, String appSid) {
    }

    private void dismiss(SplashAdListener listener) {
        if (!dismissed) {
            dismissed = true;
            listener.onAdDismissed();
        }
    }
}
