package com.zalrinex.bookreader.core.observer.api;

/** An observer of {@link ObserverSubject}; override what is needed. */
public class ObserverAdapter {

    public void onChanged(int num) {
    }
}
