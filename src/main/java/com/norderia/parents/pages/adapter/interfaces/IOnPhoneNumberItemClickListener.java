package com.norderia.parents.pages.adapter.interfaces;

import com.norderia.parents.pages.entity.PhoneBean;

import java.util.List;

/**
 * RecyclerView适配器联系人的监听接口
 *
 */
public interface IOnPhoneNumberItemClickListener extends IOnItemClickListener<List<PhoneBean>> {

    /**
     * 删除联系人
     *
     * @param position 下标
     * @param list     联系人列表实体
     */
    void onItemDeletedClick(int position, List<PhoneBean> list);
}
