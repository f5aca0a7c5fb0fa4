package com.norderia.parents.tools.observer.admin;

/**
 * 管理员信息观察者
 */
public interface AdminObserver {
    /**
     * 重新查询管理员信息
     */
    void refreshAdminData();

    /**
     * 按已保存的管理员信息刷新界面
     */
    void refreshUI();
}
