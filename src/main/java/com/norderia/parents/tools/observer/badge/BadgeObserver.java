package com.norderia.parents.tools.observer.badge;

/**
 * 绑定申请角标观察者
 */
public interface BadgeObserver {
    /**
     * 刷新角标
     */
    void refreshBadge();
}
