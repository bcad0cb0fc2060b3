package com.zalrinex.bookreader.core.observer.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells the registered tab pages that their tab was tapped again (num: the tab). */
public class ObserverSubject {
    private final List<ObserverAdapter> observers = new CopyOnWriteArrayList<>();

    public void register(ObserverAdapter observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregister(ObserverAdapter observer) {
        observers.remove(observer);
    }

    public void notifyChanged(int num) {
        for (ObserverAdapter observer : observers) {
            observer.onChanged(num);
        }
    }
}
