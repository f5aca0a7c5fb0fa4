/*
 * Keeps a list of badge observers and calls refreshBadge on each of them when notifyObservers
 * runs. register skips null and anything already in the list, judged by equals. Observers stay in
 * the list until they are unregistered.
 */
package com.norderia.parents.tools.observer.badge;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定申请角标被观察者：通知刷新角标
 */
public class BadgeObservable {

    private static BadgeObservable singleton;
    private final List<BadgeObserver> observers = new ArrayList<>();

    private BadgeObservable() {

    }

    public static BadgeObservable getSingleton() {
        if (singleton == null) {
            synchronized (BadgeObservable.class) {
                if (singleton == null) {
                    singleton = new BadgeObservable();
                }
            }
        }
        return singleton;
    }

    public void register(BadgeObserver observer) {
        // Duplicate registration is ignored, so an observer is notified only once per call.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregister(BadgeObserver observer) {
        observers.remove(observer);
    }

    public void notifyObservers() {
        // A copy is walked, so an observer may unregister itself while being notified.
        for (BadgeObserver observer : new ArrayList<>(observers)) {
            observer.refreshBadge();
        }
    }
}
