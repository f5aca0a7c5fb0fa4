package com.norderia.parents.pages.adapter.interfaces;

import com.baidu.mapapi.search.core.PoiInfo;

/**
 * RecyclerView适配器选择位置的监听接口
 *
 */
public interface IOnSelectLocationItemClickListener extends IOnItemClickListener<PoiInfo> {
}
