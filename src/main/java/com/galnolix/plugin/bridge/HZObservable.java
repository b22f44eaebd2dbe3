package com.galnolix.plugin.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared with the host, like java.util.Observable without the changed flag: each message passed to
 * notifyObservers reaches every observer added.
 */
public class HZObservable {

    private final List<Observer> observers = new ArrayList<>();

    public synchronized void addObserver(Observer observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void deleteObservers() {
        observers.clear();
    }

    public void notifyObservers(Object data) {
        Observer[] current;
        synchronized (this) {
            current = observers.toArray(new Observer[0]);
        }
        for (Observer observer : current) {
            observer.update(this, data);
        }
    }
}
