package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.TextView;

import com.qq.e.comm.util.StandIn;

/**
 * Stand-in for the GDT ad SDK's banner view (the SDK can't be had here): a plain "AD" block (see
 * StandIn) whose load answers received on the main looper.
 */
public class BannerView extends TextView implements StandIn.Events {
    private BannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        StandIn.placeholder(this, this);
    }

    public void setADListener(BannerADListener listener) {
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        StandIn.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onADReceiv();
                }
            }
        });
    }

    @Override
    public void exposed() {
        listener.onADExposure();
    }

    @Override
    public void clicked() {
        listener.onADClicked();
    }

    @Override
    public void overlayOpened() {
        listener.onADOpenOverlay();
    }

    @Override
    public void overlayClosed() {
        listener.onADCloseOverlay();
    }

    @Override
    public void dismissed() {
        listener.onADClosed();
    }
}
