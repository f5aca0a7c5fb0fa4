package com.norderia.parents.pages.adapter.interfaces;

import com.norderia.parents.pages.entity.NoticeBean;

/**
 * RecyclerView适配器公告的监听接口
 *
 */
public interface IOnNoticeItemClickListener extends IOnItemClickListener<NoticeBean> {
}
