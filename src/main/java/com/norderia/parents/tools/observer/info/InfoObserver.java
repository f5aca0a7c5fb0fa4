package com.norderia.parents.tools.observer.info;

/**
 * 孩子信息观察者
 */
public interface InfoObserver {
    /**
     * 刷新孩子信息
     */
    void refreshBabyInfo();
}
