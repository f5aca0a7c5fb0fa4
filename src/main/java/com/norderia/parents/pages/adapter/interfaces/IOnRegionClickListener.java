package com.norderia.parents.pages.adapter.interfaces;

import com.norderia.parents.pages.entity.RegionBean;

/**
 * RecyclerView适配器地区列表的监听接口
 *
 */
public interface IOnRegionClickListener extends IOnItemClickListener<RegionBean> {
}
