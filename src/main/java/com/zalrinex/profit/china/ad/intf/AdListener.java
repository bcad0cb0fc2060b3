package com.zalrinex.profit.china.ad.intf;

/** The Baidu adapter's name for {@link com.zalrinex.profit.china.ad.api.AdListener}. */
public abstract class AdListener extends com.zalrinex.profit.china.ad.api.AdListener {

    /** l itself when it is one, else one that passes each event on to l. */
    public static AdListener of(final com.zalrinex.profit.china.ad.api.AdListener l) {
        return l instanceof AdListener || l == null ? (AdListener) l : new AdListener() {
            @Override
            public void onLoaded() {
                l.onLoaded();
            }

            @Override
            public void onFailed(int code) {
                l.onFailed(code);
            }

            @Override
            public void onImpression() {
                l.onImpression();
            }

            @Override
            public void onClicked() {
                l.onClicked();
            }

            @Override
            public void onClosed() {
                l.onClosed();
            }
        };
    }
}
