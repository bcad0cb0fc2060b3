package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.TextView;

import com.qq.e.comm.util.StandIn;

/** Stand-in for the GDT ad SDK's native express ad view: a plain "AD" block (see StandIn). */
public class NativeExpressADView extends TextView implements StandIn.Events {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        StandIn.placeholder(this, this);
    }

    /**
     * Render always answers onRenderSuccess on the main looper in this stub, unlike the SDK, where
     * rendering can fail.
     */
    public void render() {
        StandIn.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onRenderSuccess(NativeExpressADView.this);
            }
        });
    }

    @Override
    public void exposed() {
        listener.onADExposure(this);
    }

    @Override
    public void clicked() {
        listener.onADClicked(this);
    }

    @Override
    public void overlayOpened() {
        listener.onADOpenOverlay(this);
    }

    @Override
    public void overlayClosed() {
        listener.onADCloseOverlay(this);
    }

    @Override
    public void dismissed() {
        listener.onADClosed(this);
    }
}
