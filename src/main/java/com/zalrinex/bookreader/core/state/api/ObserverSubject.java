package com.zalrinex.bookreader.core.state.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The main tabs' state: the tab index entered, or tapped again while shown. */
public class ObserverSubject {

    private final List<ObserverAdapter> observers = new CopyOnWriteArrayList<>();

    public void addObserver(ObserverAdapter observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(ObserverAdapter observer) {
        observers.remove(observer);
    }

    public void enter(int state) {
        for (ObserverAdapter observer : observers) {
            observer.onStateEnter(state);
        }
    }

    public void exit(int state) {
        for (ObserverAdapter observer : observers) {
            observer.onStateExit(state);
        }
    }
}
