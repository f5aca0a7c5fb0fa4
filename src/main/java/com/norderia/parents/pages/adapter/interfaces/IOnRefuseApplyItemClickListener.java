package com.norderia.parents.pages.adapter.interfaces;

import com.norderia.parents.pages.entity.RefuseBean;

/**
 * RecyclerView适配器拒绝申请列表的监听接口
 *
 */
public interface IOnRefuseApplyItemClickListener {

    /**
     * 申请列表item重试按钮点击监听
     *
     * @param position 下标
     * @param bean     被拒绝申请实体
     */
    void onRetryClick(int position, RefuseBean bean);

    /**
     * 申请列表item取消按钮点击监听
     *
     * @param position 下标
     * @param bean     被拒绝申请实体
     */
    void onCancelClick(int position, RefuseBean bean);
}
