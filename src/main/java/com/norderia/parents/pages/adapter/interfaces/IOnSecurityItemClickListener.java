package com.norderia.parents.pages.adapter.interfaces;

import com.norderia.parents.pages.entity.SecurityBean;

/**
 * RecyclerView适配器电子围栏的监听接口
 *
 */
public interface IOnSecurityItemClickListener extends IOnItemClickListener<SecurityBean> {

    /**
     * RecyclerView适配器电子围栏的点击监听
     *
     * @param position 下标
     */
    void onItemClick(int position, SecurityBean securityBean);

    /**
     * RecyclerView适配器电子围栏的删除监听
     *
     * @param position 下标
     */
    void onItemDelete(int position, SecurityBean securityBean);
}
