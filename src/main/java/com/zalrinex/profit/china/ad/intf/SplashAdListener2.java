/*
 * Converts an api splash listener to this package's type. The of method returns the listener
 * unchanged when it already has this type or is null; otherwise it wraps it in an anonymous
 * subclass that passes seven callbacks on one to one.
 */
package com.zalrinex.profit.china.ad.intf;

/** The Baidu adapter's name for {@link com.zalrinex.profit.china.ad.api.SplashAdListener2}. */
public abstract class SplashAdListener2 extends com.zalrinex.profit.china.ad.api.SplashAdListener2 {

    /** l itself when it is one, else one that passes each event on to l. */
    public static SplashAdListener2 of(final com.zalrinex.profit.china.ad.api.SplashAdListener2 l) {
        return l instanceof SplashAdListener2 || l == null ? (SplashAdListener2) l : new SplashAdListener2() {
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

            // The splash wrapper also passes on the countdown and exposure callbacks. Inherited
            // onAdLoaded and the like still reach l, since they call the overridden methods.
            @Override
            public void onTick(long millisLeft) {
                l.onTick(millisLeft);
            }

            @Override
            public void onExposure() {
                l.onExposure();
            }
        };
    }
}
