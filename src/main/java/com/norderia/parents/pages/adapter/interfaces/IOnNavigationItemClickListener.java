package com.norderia.parents.pages.adapter.interfaces;

import com.norderia.parents.pages.entity.MapAppBean;

/**
 * RecyclerView适配器导航选择的监听接口
 *
 */
public interface IOnNavigationItemClickListener extends IOnItemClickListener<MapAppBean> {
}
