package com.norderia.parents.pages.adapter.interfaces;

import com.norderia.parents.pages.entity.DeviceBean;

/**
 * RecyclerView适配器设备列表的监听接口
 *
 */
public interface IOnDeviceItemClickListener extends IOnItemClickListener<DeviceBean> {
}
