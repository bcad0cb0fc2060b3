package com.qq.e.comm.util;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Part of the GDT ad SDK stand-in (the SDK can't be had here): the main-looper handler its answers
 * come on, whether the device is online, and the plain "AD" block each of its ads shows. A click on a block reports a click and
 * opens the advertiser's page, which the stand-in has not, so that overlay closes at once; a long
 * click dismisses the ad.
 */
public final class StandIn {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The error code of a request made offline. */
    public static final int NO_NETWORK = 3001;

    /** What an ad block reports; each method is called on the main looper. */
    public interface Events {
        void exposed();

        void clicked();

        void overlayOpened();

        void overlayClosed();

        void dismissed();
    }

    private StandIn() {
    }

    public static boolean isOnline(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static TextView placeholder(TextView view, final Events events) {
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF2E7D32);
        view.setMinHeight((int) (60 * view.getResources().getDisplayMetrics().density));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                events.clicked();
                events.overlayOpened();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        events.overlayClosed();
                    }
                });
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                events.dismissed();
                return true;
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                events.exposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
