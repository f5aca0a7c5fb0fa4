package com.norderia.parents.tools;

import android.text.TextUtils;

import com.norderia.parents.pages.entity.AdminBean;

/**
 * Process-wide holder for the current card's admin flag and pending application count; the bean
 * starts null and is replaced on every admin query.
 */
public class AdministratorSingleton {

    private AdminBean adminBean;
    /**
     * Created on the first getSingleton call and kept for the whole process.
     */
    private static AdministratorSingleton singleton;

    private AdministratorSingleton() {

    }

    public static AdministratorSingleton getSingleton() {
        if (singleton == null) {
            synchronized (AdministratorSingleton.class) {
                if (singleton == null) {
                    singleton = new AdministratorSingleton();
                }
            }
        }
        return singleton;
    }

    /**
     * Passing null resets the state: isAdmin becomes false and getNumOfApply returns 0.
     */
    public void setAdminBean(AdminBean adminBean) {
        this.adminBean = adminBean;
    }

    public AdminBean getAdminBean() {
        return adminBean;
    }

    /**
     * 是否为管理员（isAdmin 为 "1"），尚未查询时为 false
     */
    public boolean isAdmin() {
        return adminBean != null && TextUtils.equals(adminBean.getIsAdmin(), "1");
    }

    /**
     * 待审核的绑定申请数，尚未查询或为空时为 0
     */
    public int getNumOfApply() {
        if (adminBean == null || TextUtils.isEmpty(adminBean.getUnauditedTotal())) {
            return 0;
        }
        // A count that is not a plain integer, such as "abc", makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(adminBean.getUnauditedTotal());
    }
}
