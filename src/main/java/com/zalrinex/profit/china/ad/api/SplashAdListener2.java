package com.zalrinex.profit.china.ad.api;

/** An {@link AdListener} for a splash ad, which also counts down and is exposed. */
public abstract class SplashAdListener2 extends AdListener {
    public void onTick(long millisLeft) {
    }

    public void onExposure() {
    }
}
