package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.StandIn;

/**
 * Stand-in for the GDT ad SDK's splash (the SDK can't be had here): on the main looper it puts a
 * plain "AD" block into the container, reports it present and exposed, then ticks each second
 * for {@link #SHOW_MILLIS} and dismisses it; a click reports a click and dismisses it at once.
 */
public class SplashAD {
    static final long SHOW_MILLIS = 5000;
    private final SplashADListener listener;
    private long left = SHOW_MILLIS;
    private boolean done;

    public SplashAD(final Activity activity, final ViewGroup container, String appId, String posId,
                    final SplashADListener listener) {
        this.listener = listener;
        StandIn.MAIN.post(new Runnable() {
            @Override
            public void run() {
                TextView view = StandIn.placeholder(new TextView(activity), new StandIn.Events() {
                    public void exposed() {
                    }

                    public void clicked() {
                        if (!done) {
                            listener.onADClicked();
                            done = true;
                            listener.onADDismissed();
                        }
                    }

                    public void overlayOpened() {
                    }

                    public void overlayClosed() {
                    }

                    public void dismissed() {
                    }
                });
                container.removeAllViews();
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onADPresent();
                listener.onADExposure();
                tick();
            }
        });
    }

    private void tick() {
        listener.onADTick(left);
        left -= 1000;
        StandIn.MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (done) {
                    return;
                }
                if (left <= 0) {
                    done = true;
                    listener.onADDismissed();
                } else {
                    tick();
                }
            }
        }, 1000);
    }
}
