package com.norderia.parents.pages.adapter.interfaces;

import com.norderia.parents.pages.entity.AlarmBean;

/**
 * RecyclerView适配器报警的监听接口
 *
 */
public interface IOnAlarmItemClickListener extends IOnItemClickListener<AlarmBean> {
}
