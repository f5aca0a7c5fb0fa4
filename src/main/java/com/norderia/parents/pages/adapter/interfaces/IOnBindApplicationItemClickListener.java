package com.norderia.parents.pages.adapter.interfaces;

import com.norderia.parents.pages.entity.BindBean;

/**
 * RecyclerView适配器绑定设备申请列表的监听接口
 *
 */
public interface IOnBindApplicationItemClickListener {

    /**
     * 申请列表item同意按钮点击监听
     *
     * @param position 下标
     * @param bean     绑定设备申请实体
     */
    void onAgreeClick(int position, BindBean bean);

    /**
     * 申请列表item拒绝按钮点击监听
     *
     * @param position 下标
     * @param bean     绑定设备申请实体
     */
    void onRefusesClick(int position, BindBean bean);
}
