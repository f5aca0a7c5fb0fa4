package com.norderia.parents.tools.observer.admin;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理员信息被观察者：通知重新查询管理员信息或刷新界面
 */
public class AdminObservable {

    private static AdminObservable singleton;
    /**
     * Observers are held until unregistered, so each must unregister when its screen goes away.
     */
    private final List<AdminObserver> observers = new ArrayList<>();

    private AdminObservable() {

    }

    public static AdminObservable getSingleton() {
        if (singleton == null) {
            synchronized (AdminObservable.class) {
                if (singleton == null) {
                    singleton = new AdminObservable();
                }
            }
        }
        return singleton;
    }

    public void register(AdminObserver observer) {
        // Null and an observer already in the list are ignored, so each is notified once per call.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregister(AdminObserver observer) {
        // Removing an observer that was never registered does nothing.
        observers.remove(observer);
    }

    public void notifyObservers() {
        // A copy is walked, so an observer may unregister itself while being notified.
        for (AdminObserver observer : new ArrayList<>(observers)) {
            observer.refreshAdminData();
        }
    }

    public void notifyRefreshUI() {
        // A copy is walked, so an observer may unregister itself while being notified.
        for (AdminObserver observer : new ArrayList<>(observers)) {
            observer.refreshUI();
        }
    }
}
