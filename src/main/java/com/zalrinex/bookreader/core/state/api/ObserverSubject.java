/*
 * Wraps register and unregister in methods typed to the tab-state ObserverAdapter, which splits
 * each change into enter and exit calls.
 */
package com.zalrinex.bookreader.core.state.api;

/** The store's names for {@link com.zalrinex.bookreader.core.observer.api.ObserverSubject}. */
public class ObserverSubject extends com.zalrinex.bookreader.core.observer.api.ObserverSubject {

    public void addObserver(ObserverAdapter observer) {
        register(observer);
    }

    public void removeObserver(ObserverAdapter observer) {
        unregister(observer);
    }
}
