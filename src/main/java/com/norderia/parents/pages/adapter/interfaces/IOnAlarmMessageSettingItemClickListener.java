package com.norderia.parents.pages.adapter.interfaces;

/**
 * RecyclerView适配器报警消息设置的监听接口
 *
 */
public interface IOnAlarmMessageSettingItemClickListener {

    /**
     * 报警消息设置item点击监听
     *
     * @param position 下标
     */
    void onItemClick(int position, String id, boolean isEnable);
}
