/*
 * Casts the untyped item to SecurityBean and forwards it to onItemClick; any other type throws
 * ClassCastException.
 */
package com.norderia.parents.pages.adapter.interfaces;

import com.norderia.parents.pages.entity.SecurityBean;

/**
 * 电子围栏监听接口的泛型桥接方法
 *
 */
public final class SecurityItemClickBridge {
    public static void onItemClick(IOnSecurityItemClickListener listener, int position, Object item) {
        listener.onItemClick(position, (SecurityBean) item);
    }
}
