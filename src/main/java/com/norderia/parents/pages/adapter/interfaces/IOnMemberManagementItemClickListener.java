package com.norderia.parents.pages.adapter.interfaces;

import com.norderia.parents.pages.entity.MemberBean;

/**
 * RecyclerView适配器成员管理的监听接口
 *
 */
public interface IOnMemberManagementItemClickListener {

    /**
     * 删除成员
     *
     * @param position 下标
     * @param bean     实体
     */
    void onDeleteItemClick(int position, MemberBean bean);
}
