package com.norderia.parents.pages.adapter.interfaces;

import com.norderia.parents.pages.entity.MessageBean;

/**
 * RecyclerView适配器消息中心的监听接口
 *
 */
public interface IOnMessageListItemClickListener extends IOnItemClickListener<MessageBean> {
}
