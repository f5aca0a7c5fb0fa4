package com.norderia.parents.pages.adapter.interfaces;

import com.norderia.parents.pages.entity.MobileDisturbBean;

/**
 * RecyclerView适配器移动勿扰的监听接口
 *
 */
public interface IOnMobileDoNotDisturbItemClickListener extends IOnItemClickListener<MobileDisturbBean.ListBean> {

    /**
     * 删除ListItem
     *
     * @param position 下标
     * @param bean     实体
     */
    void onItemDeletedClick(int position, MobileDisturbBean.ListBean bean);
}
