package com.norderia.parents.pages.adapter.interfaces;

import com.norderia.parents.pages.entity.FenceBean;

/**
 * RecyclerView适配器校园围栏的监听接口
 *
 */
public interface IOnSchoolFenceItemClickListener extends IOnItemClickListener<FenceBean> {
}
