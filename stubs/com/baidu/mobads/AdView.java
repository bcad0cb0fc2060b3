package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * Stand-in for the Baidu ad SDK's banner view (the SDK can't be had here). It is a plain block
 * with the word "AD": the request started through {@code a()} answers ready on the main looper,
 * being attached reports it shown, a click reports a click and a long click closes it.
 */
public class AdView extends TextView {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private AdViewListener listener;

    public AdView(Activity activity, String adPlaceId) {
        super(activity);
        placeholder(this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick(new JSONObject());
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onAdClose(new JSONObject());
                }
                return true;
            }
        });
    }

    public static void setAppSid(Context context, String appSid) {
    }

    /** The plain "AD" block every Baidu stand-in shows. */
    static TextView placeholder(TextView view) {
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF3F6FB5);
        view.setMinHeight((int) (60 * view.getResources().getDisplayMetrics().density));
        return view;
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    private void a() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdReady(AdView.this);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onAdShow(new JSONObject());
        }
    }
}
