/*
 * Keeps a list of child-info observers and calls refreshBabyInfo on each of them when
 * notifyObservers runs. register skips null and anything already in the list, judged by equals.
 * Observers stay in the list until they are unregistered.
 */
package com.norderia.parents.tools.observer.info;

import java.util.ArrayList;
import java.util.List;

/**
 * 孩子信息被观察者：通知刷新孩子信息
 */
public class InfoObservable {

    private static InfoObservable singleton;
    private final List<InfoObserver> observers = new ArrayList<>();

    private InfoObservable() {

    }

    public static InfoObservable getSingleton() {
        if (singleton == null) {
            synchronized (InfoObservable.class) {
                if (singleton == null) {
                    singleton = new InfoObservable();
                }
            }
        }
        return singleton;
    }

    public void register(InfoObserver observer) {
        // Duplicate registration is ignored, so an observer is notified only once per call.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregister(InfoObserver observer) {
        observers.remove(observer);
    }

    public void notifyObservers() {
        // A copy is walked, so an observer may unregister itself while being notified.
        for (InfoObserver observer : new ArrayList<>(observers)) {
            observer.refreshBabyInfo();
        }
    }
}
