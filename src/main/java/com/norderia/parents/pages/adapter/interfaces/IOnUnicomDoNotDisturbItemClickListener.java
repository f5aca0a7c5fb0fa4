package com.norderia.parents.pages.adapter.interfaces;

import com.norderia.parents.pages.entity.UnicomBean;

/**
 * RecyclerView适配器联通勿扰的监听接口
 *
 */
public interface IOnUnicomDoNotDisturbItemClickListener {

    /**
     * 开始时间
     *
     * @param position 下标
     * @param bean     联通勿扰实体
     */
    void onStartTimeClick(int position, UnicomBean bean);

    /**
     * 结束时间
     *
     * @param position 下标
     * @param bean     联通勿扰实体
     */
    void onEndTimeClick(int position, UnicomBean bean);
}
