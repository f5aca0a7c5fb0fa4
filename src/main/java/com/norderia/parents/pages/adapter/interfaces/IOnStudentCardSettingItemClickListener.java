package com.norderia.parents.pages.adapter.interfaces;

import com.norderia.parents.pages.entity.StudentCardSettingListBean;

/**
 * RecyclerView适配器学生卡勿扰设置的监听接口
 *
 */
public interface IOnStudentCardSettingItemClickListener extends IOnItemClickListener<StudentCardSettingListBean> {
}
