package com.zalrinex.bookreader.core.state.api;

/**
 * The store's name for an observer of the tab state: a tap on the tab shown enters it again
 * (onStateEnter) and leaves its place in the list (onStateExit), both with the tab's index.
 */
public abstract class ObserverAdapter extends com.zalrinex.bookreader.core.observer.api.ObserverAdapter {

    @Override
    public void onChanged(int num) {
        onStateEnter(num);
        onStateExit(num);
    }

    public void onStateEnter(int state) {
    }

    public void onStateExit(int state) {
    }
}
