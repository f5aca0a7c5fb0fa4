package com.norderia.parents.pages.adapter.interfaces;

import com.norderia.parents.pages.entity.DeviceBean;

/**
 * RecyclerView适配器选择设备的监听接口
 *
 */
public interface IOnSelectDeviceItemClickListener {
    /**
     * 选择的item
     *
     * @param deviceBean 监控设备的实体类
     * @param isChoose   是否选中
     * @param position   所选择的设备的角标
     */
    void onItemChoose(DeviceBean deviceBean, boolean isChoose, int position);
}
