package com.zalrinex.bookreader.core.state.api;

/** Hears the main tabs: a tab entered, and a tab tapped again while shown (its exit state). */
public abstract class ObserverAdapter {

    public void onStateEnter(int state) {
    }

    public void onStateExit(int state) {
    }
}
