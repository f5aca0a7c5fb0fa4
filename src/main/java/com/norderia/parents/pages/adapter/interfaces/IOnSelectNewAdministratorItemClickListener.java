package com.norderia.parents.pages.adapter.interfaces;

import com.norderia.parents.pages.entity.MemberBean;

/**
 * RecyclerView适配器选择新指定管理员的监听接口
 *
 */
public interface IOnSelectNewAdministratorItemClickListener extends IOnItemClickListener<MemberBean> {
}
